/*
 * Keeps one static timestamp for the whole process, so every caller shares the same click pair.
 */
package com.telbenix.hsf20.other;

import android.os.SystemClock;

/** Tells whether a click follows the previous one within 1.5 s (e.g. "press back again to exit"). */
public final class DoubleClickHelper {

    private static final long INTERVAL = 1500;

    private static long sLastClickTime;

    private DoubleClickHelper() {
    }

    /** True on the second of two calls 1.5 s apart or closer; the pair is then used up. */
    public static synchronized boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = sLastClickTime != 0 && now - sLastClickTime < INTERVAL;
        // Clearing the timestamp after a match makes a third quick call start a new pair. For
        // example, calls at 5000, 6000 and 6800 ms give false, true, false.
        sLastClickTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}
