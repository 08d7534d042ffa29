package app.device;

import androidx.compose.runtime.DisposableEffectResult;

/**
 * Implementation of the DisposableEffectResult interface.
 * Clears the ActivityResultLauncher of the permission state when the effect is disposed.
 */
public final class LauncherRelease implements DisposableEffectResult {
    public final PermissionState permissionState;

    public LauncherRelease(PermissionState permissionState) {
        this.permissionState = permissionState;
    }
    @Override
    public void dispose() {
        // After dispose, launchCamera throws IllegalStateException until the effect runs again and
        // reattaches a launcher.
        this.permissionState.launcher = null;
    }
}
