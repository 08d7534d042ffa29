package com.ss.screencasting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Stands in for the screen-casting helper: holds the launchers the device connection screen registers. */
public final class ScreenCastingHelper {
    public static final ScreenCastingHelper INSTANCE = new ScreenCastingHelper();
    public static Fragment fragment;
    public static ActivityResultLauncher<String[]> permissionLauncher;
    public static ActivityResultLauncher<Intent> projectionLauncher;
    public static long lastStreamStartTime;
    /** Receives SERVICE_CREATED_ACTION once the casting service runs; then screen capture consent is asked. */
    public static final BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            INSTANCE.requestMediaProjection();
        }
    };

    public final void requestPermissions(Context context) {
        if (permissionLauncher != null) {
            permissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        }
    }

    public final void requestMediaProjection() {
        Context context = fragment != null ? fragment.getContext() : null;
        if (context != null && projectionLauncher != null) {
            MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            projectionLauncher.launch(manager.createScreenCaptureIntent());
        }
    }

    public final void release(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(serviceReceiver);
        fragment = null;
        permissionLauncher = null;
        projectionLauncher = null;
    }
}
