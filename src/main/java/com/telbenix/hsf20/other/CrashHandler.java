/*
 * Installs itself as the process-wide default handler for uncaught exceptions. It keeps whichever
 * handler was installed before, so that every crash can be passed on after it is logged.
 */
package com.telbenix.hsf20.other;

import android.app.Application;
import android.util.Log;

/**
 * Catches every uncaught exception of the process, logs it under the tag "CrashHandler" with the
 * thread it happened on, and then hands it to the handler that was installed before (the
 * system's, which ends the process).
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler mNextHandler;

    /** Registering again (a new Application in the same process) replaces the earlier instance. */
    public static void register(Application application) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Unwrapping an earlier CrashHandler keeps handlers from nesting. A second register still
        // chains to the original handler, and each crash is logged once, not twice.
        if (current instanceof CrashHandler) {
            current = ((CrashHandler) current).mNextHandler;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
    }

    private CrashHandler(Thread.UncaughtExceptionHandler nextHandler) {
        mNextHandler = nextHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in thread " + thread.getName(), throwable);
        // With no earlier handler, the exception is only logged.
        if (mNextHandler != null) {
            mNextHandler.uncaughtException(thread, throwable);
        }
    }
}
