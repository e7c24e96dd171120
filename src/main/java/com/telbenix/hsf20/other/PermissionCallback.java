/*
 * Base for permission requests made through XXPermissions. Subclasses handle the grant, and
 * denials are handled here. A toast is always shown, and a permanent denial also opens the system
 * settings page for the listed permissions.
 */
package com.telbenix.hsf20.other;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.telbenix.hsf20.app.AppApplication;

import java.util.List;

/**
 * Permission callback of the app's screens: a refusal is explained in a toast, and a refusal with
 * "don't ask again" also opens the app's settings page, where the permission can be granted.
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        if (never) {
            ToastUtils.show("权限已被永久拒绝，请在系统设置中手动授予");
            // Started from the application instance, so no activity reference is needed here.
            XXPermissions.startPermissionActivity(AppApplication.sInstance, permissions);
        } else {
            ToastUtils.show("授权失败，请允许所需权限");
        }
    }
}
