/*
 * Answers build and host questions at run time from the installed package rather than from
 * constants, so every getter needs AppApplication.sInstance to be set. Debug state comes from the
 * debuggable flag in the application info, and that flag also drives the build type string and
 * logging.
 */
package com.telbenix.hsf20.other;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.newui.MMKVUtils;

/**
 * Build and host settings, read from the installed package and the MMKV HOST_URL setting.
 */
public final class AppConfig {

    public static boolean isDebug() {
        return (AppApplication.sInstance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getBuildType() {
        return isDebug() ? "debug" : "release";
    }

    public static boolean isLogEnable() {
        return isDebug();
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    /** The host DebugActivity stores under HOST_URL, else the release host. */
    public static String getHostUrl() {
        // The host is read through MMKVUtils on every call and nothing here caches it, so a newly
        // stored host applies on the next call.
        return MMKVUtils.getDebugHostUrl();
    }

    private static PackageInfo getPackageInfo() {
        try {
            return AppApplication.sInstance.getPackageManager().getPackageInfo(AppApplication.sInstance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // is rethrown unchecked instead of being handled by each caller.
            throw new IllegalStateException(e);
        }
    }
}
