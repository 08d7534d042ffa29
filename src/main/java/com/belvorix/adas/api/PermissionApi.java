/*
 * Requests a fixed set of Android runtime permissions on behalf of a Fragment. Factory.create
 * copies the permission names, builds the object and adds it as an observer of the fragment's
 * lifecycle. In onCreate it registers a RequestMultiplePermissions launcher and launches it only
 * when at least one permission is not granted. onStop unregisters that launcher. The results go to
 * the shared ResultCallback.
 */
package com.belvorix.adas.api;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Arrays;

public final class PermissionApi implements DefaultLifecycleObserver {

    /**
     * One shared factory; it holds no state, so every create call builds an independent
     * PermissionApi.
     */
    public static final Factory factory = new Factory();
    public final Context context;
    public final String[] permissions;
    public final ActivityResultCaller activityResultCaller;
    /**
     * Assigned only in onCreate, so onStop relies on onCreate having run first.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;

    public PermissionApi(Context context, String[] permissions, ActivityResultCaller activityResultCaller) {
        this.context = context;
        this.permissions = permissions;
        this.activityResultCaller = activityResultCaller;
    }

    // registers the launcher and requests all permissions if any of them is not granted yet
    @Override
    public void onCreate(LifecycleOwner owner) {
        // Registration happens in onCreate because AndroidX needs registerForActivityResult to be
        // called before the fragment reaches the started state.
        ActivityResultLauncher<String[]> launcher = activityResultCaller.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), ResultCallback.instance
        );
        this.permissionLauncher = launcher;

        // Stops at the first denied permission; for [CAMERA granted, LOCATION denied] the whole
        // array is still requested, including CAMERA. With an empty array, nothing is launched.
        boolean permissionsGranted = true;
        for (String permission : permissions) {
            int p = ContextCompat.checkSelfPermission(context, permission);
            boolean granted = p == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                permissionsGranted = false;
                break;
            }
        }
        if (!permissionsGranted) {
            permissionLauncher.launch(permissions);
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // Unregistering releases the callback, and this launcher cannot launch any more requests
        // afterwards.
        this.permissionLauncher.unregister();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
    }

    public static final class Factory {
        public Factory() {
        }

        public final PermissionApi create(Fragment fragment, String... permissions) {
            PermissionApi api = new PermissionApi(
                    fragment.requireContext(),
                    Arrays.copyOf(permissions, permissions.length),
                    fragment
            );
            // If the fragment is already created, the lifecycle immediately delivers the missed
            // onCreate to the new observer, so the request runs at once.
            fragment.getLifecycle().addObserver(api);
            return api;
        }
    }
}
