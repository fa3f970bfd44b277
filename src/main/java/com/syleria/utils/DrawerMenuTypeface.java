/*
 * Both paint callbacks set the same typeface, so text is measured and drawn with the same metrics;
 * the family string only goes to TypefaceSpan.
 */
package com.syleria.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/** A span that draws its text in the given typeface. */
public class DrawerMenuTypeface extends TypefaceSpan {

    private final Typeface mTypeface;

    public DrawerMenuTypeface(String family, Typeface typeface) {
        super(family);
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Without this, widths would be measured in the family's font while the text is drawn in
        // another, which could clip or misplace it.
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(mTypeface);
    }
}
