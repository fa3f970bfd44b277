/*
 * A TextView given the Poppins Regular asset font at construction; its one constructor takes the
 * attribute set supplied by XML inflation.
 */
package com.syleria.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** The app's TextView in its font, Poppins Regular. */
public class SyleriaTextView extends AppCompatTextView {

    public SyleriaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Regular.ttf"));
    }
}
