/** Stand-in for the unserved XXPermissions library (com.hjq.permissions): only the members the app calls. */
package com.hjq.permissions;

import java.util.List;

/** Outcome of {@link XXPermissions#request}. */
public interface OnPermissionCallback {

    /** @param all whether every requested permission is granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param never whether one of them was refused with "don't ask again" */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
