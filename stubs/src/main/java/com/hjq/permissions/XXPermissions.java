/** Stand-in for the unserved XXPermissions library (com.hjq.permissions): only the members the app calls. */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks and requests runtime permissions. A request asks the system only for the permissions
 * still missing, through a headless fragment that receives the answer.
 */
public final class XXPermissions {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        return denied(context, Arrays.asList(permissions)).isEmpty();
    }

    /** Opens the app's page in the system settings, where permissions can be granted by hand. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // This stub always opens the app's details page and ignores the permissions list, whereas
        // XXPermissions picks the settings page that suits the permissions it is given.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = denied(mContext, mPermissions);
        Activity activity = findActivity(mContext);
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
        } else if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onDenied(denied, false);
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.mPermissions = new ArrayList<>(mPermissions);
            fragment.mCallback = callback;
            activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }

    private static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Asks the system once it is attached, reports the answer and removes itself. */
    public static final class RequestFragment extends Fragment {

        private List<String> mPermissions;
        private OnPermissionCallback mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // Re-created by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mPermissions.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            OnPermissionCallback callback = mCallback;
            Activity activity = getActivity();
            mCallback = null;
            if (callback == null || activity == null) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : mPermissions) {
                if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    never |= !activity.shouldShowRequestPermissionRationale(permission);
                }
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
