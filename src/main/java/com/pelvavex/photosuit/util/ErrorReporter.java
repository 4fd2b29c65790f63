package com.pelvavex.photosuit.util;

import android.content.Context;
import android.util.Log;

/**
 * The app's logging: messages and caught exceptions go to android.util.Log.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logException(Throwable e) {
        // String.valueOf gives "null" for a null throwable instead of throwing.
        Log.e(TAG, String.valueOf(e), e);
    }

    /**
     * Logs an error under the caller's tag, naming the screen it happened on.
     */
    public static void reportError(Context context, String tag, Throwable e) {
        // A null context gives an empty screen name, so the message then starts with ": ".
        Log.e(tag, (context != null ? context.getClass().getSimpleName() : "") + ": " + e, e);
    }
}
