/** Stand-in for the unserved Toast library (com.hjq.toast): only the members the app calls. */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastInterceptor;
import com.hjq.toast.config.IToastStyle;

/** Shows short toasts in the style given to {@link #init}, from any thread. */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Application sApplication;
    private static IToastStyle sStyle;
    private static IToastInterceptor sInterceptor;
    private static boolean sDebugMode;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application, IToastStyle style) {
        sApplication = application;
        sStyle = style;
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void setInterceptor(IToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void show(int id) {
        if (sApplication != null) {
            show(sApplication.getString(id));
        }
    }

    /** Replaces the toast still on screen, if any. */
    public static void show(CharSequence text) {
        if (sApplication == null) {
            if (sDebugMode) {
                throw new IllegalStateException("ToastUtils.init has not been called");
            }
            return;
        }
        if (text == null || text.length() == 0 || (sInterceptor != null && sInterceptor.intercept(text))) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(text));
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(sApplication, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (sStyle != null) {
            View view = sStyle.createView(sApplication);
            TextView message = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
            message.setText(text);
            sToast.setView(view);
            sToast.setGravity(sStyle.getGravity(), 0, sStyle.getYOffset());
        }
        sToast.show();
    }
}
