/*
 * Toast shortcuts that pass text or a string resource id to ToastUtils, so screens need no Context
 * to show one.
 */
package com.telbenix.hsf20.action;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;

/**
 * Shows toasts through the app's toast framework.
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(@StringRes int id) {
        ToastUtils.show(id);
    }
}
