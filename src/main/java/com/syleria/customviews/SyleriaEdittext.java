/*
 * An EditText given the Poppins Regular asset font in its one constructor, which takes the
 * attribute set supplied by XML inflation.
 */
package com.syleria.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** The app's EditText in its font, Poppins Regular. */
public class SyleriaEdittext extends AppCompatEditText {

    public SyleriaEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Regular.ttf"));
    }
}
