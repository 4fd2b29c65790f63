/*
 * Button that draws its text in Oxygen-Regular, loaded from the app's assets, whenever it is built
 * with XML attributes. The constructor that takes only a context skips setCustomFont and keeps the
 * default typeface.
 */
package com.pelvavex.photosuit.SetFontView;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ButtonRegular extends AppCompatButton {

    public ButtonRegular(Context context) {
        super(context);
    }

    public ButtonRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context);
    }

    public ButtonRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context);

    }

    /**
     * If loading the asset throws, this returns false and leaves the current typeface. Otherwise
     * it applies the loaded font and returns true.
     */
    public boolean setCustomFont(Context context) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(context.getAssets(),"Font/Oxygen-Regular.ttf");
        } catch (Exception e) {
            return false;
        }
        setTypeface(tf);
        return true;
    }


}
