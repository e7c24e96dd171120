/**
 * Stand-in for the Umeng push SDK (the served 6.0.1 fails JDK verification, needs native
 * libraries and lacks getDeviceToken). There is no push service here: no device token is issued.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent sInstance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    /** Marks the app as started for push statistics; nothing to report without the service. */
    public void onAppStart() {
    }

    /** Empty: the device never registered with a push service. */
    public String getDeviceToken() {
        return "";
    }
}
