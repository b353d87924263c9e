/*
 * Stand-in for TedPermission's 1.x/2.x API (not served by any registry; 3.x has another API).
 * Only what the app calls: the listener told after a check.
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
