/*
 * Stand-in for TedPermission's 1.x/2.x API (not served by any registry; 3.x has another API).
 * check() asks the system which permissions are missing; when some are, TedPermissionActivity requests
 * them for real and reports the answer to the listener.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Checks each permission with ContextCompat and calls onPermissionGranted at once if none is
 * missing. Otherwise it copies the listener and dialog settings into static fields, which a later
 * check() overwrites, and starts TedPermissionActivity as a new task with only the missing
 * permissions.
 */
public class TedPermission {
    static PermissionListener listener;
    static String deniedTitle;
    static String deniedMessage;
    static String deniedCloseButtonText;
    static boolean gotoSettingButton;
    static String gotoSettingButtonText;

    private final Context context;
    private PermissionListener permissionListener;
    private String[] permissions = new String[0];
    private String title;
    private String message;
    private String closeText;
    private boolean setting;
    private String settingText;

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.permissionListener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public TedPermission setDeniedTitle(int stringRes) {
        this.title = context.getString(stringRes);
        return this;
    }

    public TedPermission setDeniedMessage(String message) {
        this.message = message;
        return this;
    }

    public TedPermission setDeniedMessage(int stringRes) {
        this.message = context.getString(stringRes);
        return this;
    }

    public TedPermission setDeniedCloseButtonText(String text) {
        this.closeText = text;
        return this;
    }

    public TedPermission setGotoSettingButton(boolean show) {
        this.setting = show;
        return this;
    }

    public TedPermission setGotoSettingButtonText(String text) {
        this.settingText = text;
        return this;
    }

    public void check() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (permissionListener != null) permissionListener.onPermissionGranted();
            return;
        }
        listener = permissionListener;
        deniedTitle = title;
        deniedMessage = message;
        deniedCloseButtonText = closeText;
        gotoSettingButton = setting;
        gotoSettingButtonText = settingText;
        Intent intent = new Intent(context, TedPermissionActivity.class);
        intent.putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
