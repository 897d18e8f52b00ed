// Stands in for XXPermissions' com.hjq.permissions.OnPermissionCallback (library not served): told which
// of the requested permissions are granted and which denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    /** doNotAskAgain: the system will not ask again, so only the settings page can grant them. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
