/*
 * Stand-in for TedPermission's 1.x/2.x API: the invisible screen that requests the missing permissions
 * from the system, shows the denied message (with a button to the app's settings when asked for) and
 * reports the answer to the listener.
 */
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Requests the permissions once, but not again after recreation. It then reports a grant, or
 * reports a denial either at once or when the denied dialog closes. TedPermission checks again
 * when the user comes back from app settings, but this stub reports the denial as soon as it opens
 * settings.
 */
public class TedPermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            finish();
            if (TedPermission.listener != null) TedPermission.listener.onPermissionGranted();
        } else if (TextUtils.isEmpty(TedPermission.deniedMessage)) {
            finishDenied(denied);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(TedPermission.deniedTitle)
                    .setMessage(TedPermission.deniedMessage)
                    .setCancelable(false)
                    .setNegativeButton(TedPermission.deniedCloseButtonText == null ? "close" : TedPermission.deniedCloseButtonText,
                            (dialog, which) -> finishDenied(denied));
            if (TedPermission.gotoSettingButton) {
                builder.setPositiveButton(TedPermission.gotoSettingButtonText == null ? "setting" : TedPermission.gotoSettingButtonText,
                        (dialog, which) -> {
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null)));
                            finishDenied(denied);
                        });
            }
            builder.show();
        }
    }

    private void finishDenied(ArrayList<String> denied) {
        finish();
        if (TedPermission.listener != null) TedPermission.listener.onPermissionDenied(denied);
    }
}
