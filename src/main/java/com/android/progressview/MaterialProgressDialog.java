/*
 * Puts one indeterminate ProgressBar, as the whole content, on a titleless dialog with a
 * see-through window, so only the spinner appears. setLoaderColor can tint it at any time after
 * construction, and run and ClosePD check isShowing first, so calling either one twice does
 * nothing.
 */
package com.android.progressview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A bare dialog holding one spinning progress indicator drawn in the loader colour. run() shows
 * it, ClosePD() closes it.
 */
public class MaterialProgressDialog extends Dialog {

    private ProgressBar progressBar;

    public MaterialProgressDialog(Context context) {
        super(context);
        // This must come before setContentView, because the platform refuses window features
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressBar = new ProgressBar(context);
        setContentView(progressBar);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setLoaderColor(int color) {
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void run() {
        if (!isShowing()) {
            show();
        }
    }

    public void ClosePD() {
        if (isShowing()) {
            dismiss();
        }
    }
}
