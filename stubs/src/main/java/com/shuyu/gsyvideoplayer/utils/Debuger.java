/** Stand-in for the unserved GSYVideoPlayer library: its switchable debug log. */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public final class Debuger {

    private static boolean sDebug = true;

    private Debuger() {
    }

    public static void disable() {
        sDebug = false;
    }

    public static void printfLog(String message) {
        if (sDebug && message != null) {
            Log.d("GSYVideoPlayer", message);
        }
    }
}
