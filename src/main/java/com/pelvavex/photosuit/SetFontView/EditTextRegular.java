/*
 * Text field that uses Oxygen-Regular from the app's assets when it is constructed with an
 * AttributeSet, as during layout inflation. Creating it with only a context skips the font and
 * keeps the default typeface.
 */
package com.pelvavex.photosuit.SetFontView;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EditTextRegular extends AppCompatEditText {

    public EditTextRegular(Context context) {
        super(context);
    }

    public EditTextRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context);
    }

    public EditTextRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context);

    }

    /**
     * Returns false without changing the typeface if the asset cannot be loaded, and true after
     * applying the loaded font.
     */
    public boolean setCustomFont(Context context) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), "Font/Oxygen-Regular.ttf");
        } catch (Exception e) {
            return false;
        }
        setTypeface(tf);
        return true;
    }


}
