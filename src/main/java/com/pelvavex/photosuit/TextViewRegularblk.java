/*
 * Text view that applies the Ubuntu-Regular font from assets when built with attributes, which is
 * the path used for XML inflation. The context-only constructor keeps the default typeface.
 */
package com.pelvavex.photosuit;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewRegularblk extends AppCompatTextView {

    public TextViewRegularblk(Context context) {
        super(context);

    }

    public TextViewRegularblk(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context);

    }

    public TextViewRegularblk(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context);

    }

    /**
     * Returns false and keeps the current typeface if the asset cannot be loaded. The font is read
     * from assets again for each view constructed.
     */
    public boolean setCustomFont(Context context)
    {
        Typeface tf = null;
        try {
            tf=Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-Regular.ttf");
        }catch(Exception e){
            return false;
        }
        setTypeface(tf);
        return true;
    }
}
