/*
 * When logging is enabled, walks the current stack trace to find the first frame that has a
 * positive line number and lies outside ToastUtils and ToastAction. It logs that frame's file and
 * line with the toast text under the tag "ToastUtils". It returns false on every path.
 */
package com.telbenix.hsf20.other;

import com.telbenix.hsf20.action.ToastAction;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.config.IToastInterceptor;

import timber.log.Timber;

/**
 *    desc   : Toast 自定义处理拦截器
 */
public final class ToastLogInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(CharSequence text) {
        if (AppConfig.isLogEnable()) {
            StackTraceElement[] elements = new Throwable().getStackTrace();
            // Scanning starts at index 2, skipping the first two frames; the loop condition never
            // changes.
            for (int i = 2; elements.length > 2; i++) {
                if ((i < elements.length)) {
                    int lineNumber = elements[i].getLineNumber();
                    String className = elements[i].getClassName();
                    if (lineNumber <= 0 || className.startsWith(ToastUtils.class.getName()) || className.startsWith(ToastAction.class.getName())) {
                        continue;
                    }
                    Timber.tag("ToastUtils");
                    Timber.i(
                            "(" + elements[i].getFileName() + ":" + lineNumber + ") " + text.toString()
                    );
                    return false;
                }
                // Reached only once the index passes the end of the trace, so nothing is logged
                // then.
                return false;
            }
        }
        return false;
    }
}
