/*
 * One main-looper Handler shared by every implementer; each post carries the implementer as its
 * token, so cleanup removes only that owner's tasks.
 */
package com.hjq.base.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Posts work to the main thread; every task is tagged with its owner so that
 * {@link #removeCallbacks()} drops exactly the owner's pending tasks.
 */
public interface HandlerAction {

    Handler HANDLER = new Handler(Looper.getMainLooper());

    default boolean postDelayed(Runnable runnable, long delayMillis) {
        // postAtTime with this as token is what lets removeCallbacks match the task; a negative
        // delay is clamped to 0, so the task runs as soon as possible.
        return HANDLER.postAtTime(runnable, this, SystemClock.uptimeMillis() + Math.max(delayMillis, 0));
    }

    /** Removes every pending task of this owner. */
    default void removeCallbacks() {
        // Without this call, pending tasks still run after the owner is gone and the shared
        // Handler keeps the owner reachable until then.
        HANDLER.removeCallbacksAndMessages(this);
    }
}
