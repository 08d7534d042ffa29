/*
 * Runs the runtime permission flow. requestPermissionsIfNeeded drops already granted permissions,
 * requests the rest, and saves the request code and callback in fields that
 * onRequestPermissionsResult and onActivityResult read later. A full grant calls onGranted; any
 * denial makes the callback's WelcomeActivity show its permission dialog. The dialog built by
 * showPermissionDialog either finishes that activity or opens the app's system settings with
 * request code 199, and coming back from there requests the denied permissions again. Callbacks
 * are cast to WelcomeActivity.WelcomePermissionCallback, so a callback must be of that type.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.x431.MaxPlus.WelcomeActivity;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppNameUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionBaseActivity extends SuperActivity {

    public PermissionCallback callback;
    public int requestCode;
    /**
     * Permissions denied in the last matching result; null until such a result arrives, and reused
     * as the list to request again after returning from settings.
     */
    public ArrayList deniedPermissions;

    /**
     * 根据权限请求结果回调
     */
    public interface PermissionCallback {
    }

    /**
     * 如果有权限需要请求，就申请权限，否则直接回调 onGranted
     *
     * @param requestCode 请求码
     * @param callback    回调接口
     * @param permissions 目标权限
     */
    public final void requestPermissionsIfNeeded(
            int requestCode,
            PermissionCallback callback,
            List<String> permissions) {
        // Below Android 6.0 permissions are granted at install time, so the callback is told at
        // once that they are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions == null || permissions.isEmpty()) {
                if (callback != null)
                    ((WelcomeActivity.WelcomePermissionCallback) callback).onGranted();
            } else {
                // Granted entries are removed from the caller's own list, so it must be mutable
                // and is left changed after the call.
                Iterator<String> iterator = permissions.iterator();
                while (iterator.hasNext()) {
                    String permission = iterator.next();
                    // If this permission was granted, ignore
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        iterator.remove();
                    }
                }
                if (!permissions.isEmpty()) {
                    // Code and callback are saved only when a request is actually made.
                    this.requestCode = requestCode;
                    this.callback = callback;
                    ActivityCompat.requestPermissions(this, permissions.toArray(
                            new String[permissions.size()]), requestCode);
                } else {
                    if (callback != null)
                        ((WelcomeActivity.WelcomePermissionCallback) callback).onGranted();
                }
            }
        } else {
            if (callback != null)
                ((WelcomeActivity.WelcomePermissionCallback) callback).onGranted();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code go to the superclass.
        if (requestCode == this.requestCode) {
            int size = grantResults.length;
            deniedPermissions = new ArrayList<>();
            ArrayList negativePermissions = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                // Example: results GRANTED and DENIED for permissions A and B give
                // deniedPermissions [B], and B is also counted as negative when the system would
                // show no rationale for it.
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);

                    // User check "Never ask again" on permission dialog.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

                        negativePermissions.add(permission);
                    }
                }
            }
            if (!deniedPermissions.isEmpty()) {
                // Both branches do the same thing: the callback's activity shows its dialog with
                // its own permissionNames, not with the denied list.
                if (negativePermissions.size() == deniedPermissions.size()) {
                    if (callback != null) {
                        WelcomeActivity activity = ((WelcomeActivity.WelcomePermissionCallback) callback).activity;
                        activity.showPermissionDialog(activity.permissionNames);
                    }
                } else {
				if (callback != null) {
                        WelcomeActivity activity = ((WelcomeActivity.WelcomePermissionCallback) callback).activity;
                        activity.showPermissionDialog(activity.permissionNames);
                    }
                }
            } else {
                // Only when no result is a denial does onGranted run, which includes an empty
                // result array; with no callback nothing happens.
                if (callback != null) {
                    ((WelcomeActivity.WelcomePermissionCallback) callback).onGranted();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public final void showPermissionDialog(String... permissions) {
        StringBuffer sb = new StringBuffer();
        // Joins the names with line breaks and none after the last; e.g. A and B give A, a line
        // break, then B.
        for (int i = 0; i < permissions.length; i++) {
            if (i == permissions.length - 1) {
                sb.append(permissions[i]);
            } else {
                sb.append(permissions[i]);
                sb.append("\n");
            }
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.backgroundColor = getResources().getColor(android.R.color.white);
        builder.titleColor = getResources().getColor(android.R.color.black);
        builder.titleColorSet = true;
        builder.contentColor = getResources().getColor(android.R.color.black);
        builder.contentColorSet = true;
        builder.title = getResources().getString(R.string.permission_setting);
        // Content is the two message strings around the app name, followed by the permission list
        // on a new line.
        builder.content = getResources().getString(R.string.permission_str1) + AppNameUtil.getAppName(this) + getResources().getString(R.string.permission_str2) + "\n" + sb.toString();
        builder.negativeText = getResources().getString(R.string.cancel);
        builder.onNegativeCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public final void onClick(MaterialDialog dialog) {
                // Cancel finishes the callback's activity; without a callback nothing else
                // happens.
                if (callback != null) {
                    ((WelcomeActivity.WelcomePermissionCallback) callback).activity.finish();
                }
            }
        };
        builder.positiveText = getResources().getString(R.string.home_setting_text);
        builder.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public final void onClick(MaterialDialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                // Request code 199 is what onActivityResult waits for before retrying.
                startActivityForResult(intent, 199);
            }
        };
        // Back and outside touches cannot dismiss the dialog, so one of the two buttons must be
        // chosen.
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        MaterialDialog dialog = new MaterialDialog(builder);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes full screen unless the application-wide showStatusBar flag is set.
        if (!GDApplication.showStatusBar) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The retry reuses the saved code and callback; permissions granted in settings are
        // filtered out again, and if none remain, or no result was recorded and the list is null,
        // onGranted runs.
        if (requestCode == 199) {
            //当用户从权限设置返回，重新申请权限，并不判断其resultCode
            requestPermissionsIfNeeded(this.requestCode, callback, deniedPermissions);
        }
    }
}
