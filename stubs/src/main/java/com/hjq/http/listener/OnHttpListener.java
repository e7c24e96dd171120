/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry serves: only the members
 * this app calls, sending its requests over OkHttp.
 */
package com.hjq.http.listener;

import okhttp3.Call;

/** Callbacks of a request, all on the main thread: start, then success or failure, then end. */
public interface OnHttpListener<T> {

    default void onHttpStart(Call call) {
    }

    default void onHttpSuccess(T result, boolean cache) {
        onHttpSuccess(result);
    }

    void onHttpSuccess(T result);

    void onHttpFail(Throwable throwable);

    default void onHttpEnd(Call call) {
    }
}
