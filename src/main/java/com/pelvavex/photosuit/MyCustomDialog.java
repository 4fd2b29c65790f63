/*
 * Alert dialog builder that cannot be cancelled. Its content is the dialog_simple layout with the
 * given title set. The view with id message is treated as a Button with an empty click handler,
 * and the caller still creates and shows the dialog.
 */
package com.pelvavex.photosuit;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MyCustomDialog extends AlertDialog.Builder {

    public MyCustomDialog(final Context mContext, String title_str, String message_str) {
        super(mContext);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_simple, null, false);
        TextView title_tv = view.findViewById(R.id.title);
        title_tv.setText(title_str);

        Button submitBtn = view.findViewById(R.id.message);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Back presses and outside taps do not dismiss it; only code can close it.
        setCancelable(false);
        setView(view);
    }
}
