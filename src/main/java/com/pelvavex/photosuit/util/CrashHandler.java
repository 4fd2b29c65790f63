package com.pelvavex.photosuit.util;

import android.content.Context;

/**
 * Default handler for uncaught exceptions: records the crash through ErrorReporter, then hands it
 * to the handler that was installed before, so the process still ends as it would have.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Context context) {
        this.context = context;
        // The current default is read at construction. Build this before it is installed as the
        // default handler, or the chain will not lead to the earlier one.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        ErrorReporter.reportError(context, "CrashHandler", throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
