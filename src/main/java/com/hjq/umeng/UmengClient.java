/*
 * Static gateway to the Umeng push and share SDKs. The app calls preInit on every start and init
 * once consent exists; init guards itself, so repeated calls do nothing. onActivityResult must be
 * called from the activity that started a share or sign-in, or the SDK never sees the result.
 */
package com.hjq.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

/**
 * Umeng entry point of the app: pre-init before privacy consent, full init after it, the device
 * id sent with requests and the share/sign-in result forwarding.
 */
public final class UmengClient {

    /**
     * Set by the first init so later calls return at once; it lasts for the life of the process.
     */
    private static boolean sInit;

    private UmengClient() {
    }

    /** Runs on every start, before privacy consent: collects nothing. */
    public static void preInit(Application application, boolean logEnable) {
    }

    /** Runs once privacy consent is given: starts push and sharing. */
    public static void init(Application application, boolean logEnable) {
        if (sInit) {
            return;
        }
        sInit = true;
        // Both SDK singletons are obtained with the application context, not an activity.
        PushAgent.getInstance(application);
        UMShareAPI.get(application);
    }

    /** The device's OAID; empty when no OAID provider is available, as here. */
    public static String getDeviceOaid() {
        return "";
    }

    /** Hands a share or sign-in result back to the Umeng share SDK. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The request code, result code and data are forwarded unchanged to the shared share
        // instance.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
