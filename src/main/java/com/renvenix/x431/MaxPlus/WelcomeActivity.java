package com.renvenix.x431.MaxPlus;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Bundle;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.PermissionBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen. It asks for the permissions the app needs to start and, once they are all
 * granted, opens MainActivity and closes. A denial shows the settings dialog, whose cancel closes
 * this screen.
 */
public class WelcomeActivity extends PermissionBaseActivity {
    /**
     * Labels of the requested permissions, listed in the dialog shown after a denial.
     */
    public String[] permissionNames;

    /**
     * The callback PermissionBaseActivity reports to; it knows the screen that asked.
     */
    public static class WelcomePermissionCallback implements PermissionCallback {
        public final WelcomeActivity activity;

        public WelcomePermissionCallback(WelcomeActivity activity) {
            this.activity = activity;
        }

        public void onGranted() {
            Intent intent = new Intent(activity, MainActivity.class);
            // Extras such as startDiagnoseType pass through to the host.
            Bundle extras = activity.getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> permissions = requiredPermissions();
        permissionNames = labelsOf(permissions);
        requestPermissionsIfNeeded(100, new WelcomePermissionCallback(this), permissions);
    }

    private static List<String> requiredPermissions() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        return permissions;
    }

    private String[] labelsOf(List<String> permissions) {
        PackageManager packageManager = getPackageManager();
        String[] labels = new String[permissions.size()];
        for (int i = 0; i < labels.length; i++) {
            String permission = permissions.get(i);
            try {
                PermissionInfo info = packageManager.getPermissionInfo(permission, 0);
                labels[i] = info.loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                labels[i] = permission.substring(permission.lastIndexOf('.') + 1);
            }
        }
        return labels;
    }
}
