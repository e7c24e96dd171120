/*
 * Starts either the package installer or, where installs from this app are not yet allowed, the
 * settings screen for that permission. Either screen returns REQUEST_CODE to the caller's result
 * handling. Calling install again after settings reruns the same check.
 */
package com.telbenix.hsf20.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system package installer. The file is shared through the app's
 * FileProvider (authority "&lt;package&gt;.fileprovider", paths in res/xml/file_paths.xml). Where
 * the user has not yet let this app install packages, the matching settings page opens instead.
 * Either screen is started for result {@link #REQUEST_CODE}, which the caller handles on return.
 */
public final class InstallApkController {

    public static final int REQUEST_CODE = 2098;

    private final Activity mActivity;
    private final File mApkFile;

    public InstallApkController(Activity activity, File apkFile) {
        mActivity = activity;
        mApkFile = apkFile;
    }

    public void install() {
        String packageName = mActivity.getPackageName();
        Intent intent;
        // From Android 8, an app may launch the installer only after the user allows it to request
        // installs. Without that permission, this package's settings page opens instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !mActivity.getPackageManager().canRequestPackageInstalls()) {
            intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + packageName));
        } else {
            // From Android 7, a file Uri may not be passed to another app in an intent, so the APK
            // is shared as a content Uri through FileProvider. Older versions take the plain file
            // Uri.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(mActivity, packageName + ".fileprovider", mApkFile)
                    : Uri.fromFile(mApkFile);
            // The read grant lets the installer open the content Uri without storage access of its
            // own.
            intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }
}
