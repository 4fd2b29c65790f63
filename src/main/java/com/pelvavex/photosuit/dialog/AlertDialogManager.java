/*
 * Shows the app's alert dialogs (a plain message, an update prompt and a storage permission
 * prompt) plus short toasts. Dialog buttons are tinted with the color saved in the
 * "APP_COLOR_THEME" preference. Each show method first closes the dialog this instance is
 * tracking, then builds, shows and records the new one, so one instance tracks at most one dialog
 * at a time. Button handlers dismiss their dialog and may finish the calling activity or start
 * another screen. Failures in each method are caught and logged rather than thrown.
 */
package com.pelvavex.photosuit.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.Toast;

import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.util.AdConstants;
import com.pelvavex.photosuit.util.AppConfig;
import com.pelvavex.photosuit.util.ErrorReporter;
import com.pelvavex.photosuit.util.Utils;

public class AlertDialogManager {

    /**
     * The dialog most recently shown by this instance, or null after dismissDialog. Button
     * handlers dismiss the dialog passed to them but leave this field set until the next
     * dismissDialog.
     */
    private AlertDialog dialog;

    public String tag = "AlertDialogManager";

    public void dismissDialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Cancel runs even when the dialog is not showing, and the field is cleared so
                // that a later call does nothing.
                dialog.cancel();
                dialog = null;
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    //message
    //cancelabel
    //finish activity

    public void showMessage(
            final Activity activity,
            String message,
            boolean cancelabel,
            final boolean finishActivity) {
        try {
            dismissDialog();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);

            builder.setMessage(message);
            builder.setCancelable(cancelabel);

            builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // This dialog parameter shadows the field, so it refers to the clicked
                        // dialog itself.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // With finishActivity true, pressing OK closes the activity after
                        // dismissing the dialog.
                        if (finishActivity) {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        ErrorReporter.logException(e);
                    }
                }
            });

            dialog = builder.create();

            // Buttons are colored after show because AlertDialog creates its buttons only when
            // shown; getButton would return null before that.
            dialog.show();

            // A stored value that Color.parseColor rejects throws; the catch logs it, leaving the
            // dialog shown with default button colors.
            int color = Color.parseColor(Utils.getStringPref(activity, "APP_COLOR_THEME", "#424242"));

            Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(color);

        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    //UPDATE TYPE 2 = MANDATORY
    public void showUpdateDialog(
            final Activity activity,
            final int updateType,
            final String url) {
        // With updateType 2, both buttons finish the activity after their handling, so the screen
        // closes whichever is chosen. Any other value lets Cancel just close the dialog.
        try {
            dismissDialog();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);

            builder.setTitle(R.string.app_update_title);
            builder.setMessage(R.string.app_update_msg);
            // Not cancelable, so back or an outside tap cannot close it; one of the two buttons
            // must be pressed.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.btn_update, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // A non-empty url opens in whatever app handles ACTION_VIEW, with request
                        // code 108 for the result; a null or empty url falls back to
                        // AdConstants.openStorePage.
                        if (url != null && url.length() > 0) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                activity.startActivityForResult(intent, 108);
                            } catch (Exception e) {
                                ErrorReporter.logException(e);
                            }
                        } else {
                            AdConstants.openStorePage(activity);
                        }
                        // Runs after whichever branch opened the url or store page, and even if
                        // starting the intent failed, since that error is caught inside.
                        if (updateType == 2) {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        ErrorReporter.logException(e);
                    }
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (updateType == 2) {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        ErrorReporter.logException(e);
                    }
                }
            });

            dialog = builder.create();

            dialog.show();

            int color = Color.parseColor(Utils.getStringPref(activity, "APP_COLOR_THEME", "#424242"));

            Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextColor(color);

            Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(color);

        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    public void showPermissionDialog(
            final Activity activity) {
        try {
            dismissDialog();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);

            // The permission message is a format string with the app name filled into its
            // placeholder.
            builder.setMessage(String.format(activity.getString(R.string.allow_permission_read_write), activity.getString(R.string.app_name)));
            builder.setCancelable(false);

            builder.setPositiveButton(R.string.btn_allow, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Opens this app's system details screen, identified by a package URI,
                        // where the user can grant permissions by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        // The result comes back under AppConfig.appSettingsRequestCode, and the
                        // caller matches on that code.
                        activity.startActivityForResult(intent, AppConfig.appSettingsRequestCode);
                    } catch (Exception e) {
                        ErrorReporter.logException(e);
                    }
                }
            });

            builder.setNegativeButton(R.string.btn_deny, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        // Deny only closes the dialog and sends no result to the caller.
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    } catch (Exception e) {
                        ErrorReporter.logException(e);
                    }
                }
            });

            dialog = builder.create();

            dialog.show();

            int color = Color.parseColor(Utils.getStringPref(activity, "APP_COLOR_THEME", "#424242"));

            Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextColor(color);

            Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(color);

        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    public void showToast(
            Context context,
            String message) {
        try {
            // Uses the short duration; unlike the dialogs, a toast is not tracked, so
            // dismissDialog does not affect it.
            int duration = Toast.LENGTH_SHORT;
            Toast.makeText(context, message, duration).show();
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }
}
