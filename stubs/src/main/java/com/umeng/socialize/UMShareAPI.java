/**
 * Stand-in for the unserved Umeng share SDK's entry point. WeChat is not installed here, so a
 * sign-in request fails through the listener (on the main thread) and the app's own login is used.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The action number reported with a request for the user's platform profile. */
    public static final int ACTION_GET_PROFILE = 2;

    static final String NOT_INSTALLED = "未安装微信";

    private static UMShareAPI sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Always ends in onError with ACTION_GET_PROFILE. Umeng's SDK instead authorises through the
     * platform app and delivers the profile data in onComplete.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mHandler.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(NOT_INSTALLED));
        });
    }

    /** No platform app is ever started, so no result comes back to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
