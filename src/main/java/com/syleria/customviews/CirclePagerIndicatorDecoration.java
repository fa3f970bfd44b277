/*
 * Draws page-indicator dots over a horizontal RecyclerView. getItemOffsets gives each item the
 * same extra space at the bottom, and onDrawOver paints one circle per adapter item, centred in
 * that strip. The dot for the first visible position is red and all others are grey.
 */
package com.syleria.customviews;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syleria.R;

/** One dot per page under a horizontal list, the dot of the first visible page filled in. */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Sizes are dp converted to pixels with the system display density. For example, at density 2
     * the strip is 32 px high, each dot has an 8 px radius and dot centres are 24 px apart.
     */
    private final float mDensity = Resources.getSystem().getDisplayMetrics().density;
    private final int mIndicatorHeight = (int) (16 * mDensity);
    private final float mRadius = 4 * mDensity;
    private final float mSpacing = 12 * mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mIndicatorHeight;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter().getItemCount();
        // The cast requires a LinearLayoutManager. With nothing visible the position is -1, so no
        // dot matches and all are grey.
        int active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // Centres the row of dots. For example, 3 items on a 300 px wide list at density 2 span 48
        // px, so the dots sit at x = 126, 150 and 174.
        float x = (parent.getWidth() - mSpacing * (count - 1)) / 2f;
        float y = parent.getHeight() - mIndicatorHeight / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(ContextCompat.getColor(parent.getContext(), i == active ? R.color.colorRed : R.color.colorGray));
            canvas.drawCircle(x + i * mSpacing, y, mRadius, mPaint);
        }
    }
}
