/*
 * A Button whose typeface is loaded from the bundled Poppins Medium asset; each new instance reads
 * the font file again.
 */
package com.syleria.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/** The app's Button in its font, Poppins Medium. */
public class SyleriaButton extends AppCompatButton {

    public SyleriaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf"));
    }
}
