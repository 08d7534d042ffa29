package app.device;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import androidx.compose.runtime.SnapshotStateKt;

import java.util.HashMap;


/**
 * Concrete implementation of PermissionStateHolder,
 * encapsulating permission status, captured image URI, and a launcher for ActivityResult.
 */
public final class PermissionState implements PermissionStateHolder {
    public final ParcelableSnapshotMutableState imageUriState;
    public final ParcelableSnapshotMutableState statusState;
    /**
     * Set by PermissionDisposableEffect and cleared by LauncherRelease on dispose. It is null
     * outside that window.
     */
    public ActivityResultLauncher<Uri> launcher;
    public final Uri uri;

    /**
     * Status starts as InitialStatus. imageUriState starts at the given uri and is replaced by the
     * cache-file URI after a successful capture.
     */
    public PermissionState(Uri uri, Context context, Activity activity) {
        this.uri = uri;

        CameraStatus initialStatus = CameraStatus.InitialStatus.INSTANCE;
        this.statusState = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(initialStatus, SnapshotStateKt.structuralEqualityPolicy());

        this.imageUriState = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(uri, SnapshotStateKt.structuralEqualityPolicy());
    }

    /**
     * Retrieves the current permission status.
     * @return The current status of the permission state.
     */
    @Override
    public CameraStatus getStatus() {
        return (CameraStatus) this.statusState.getValue();
    }

    /**
     * Resets the status to its initial state.
     */
    @Override
    public void resetStatus() {
        CameraStatus initialStatus = CameraStatus.InitialStatus.INSTANCE;
        statusState.setValue(initialStatus);
    }

    /**
     * Retrieves the URI of the captured image.
     * @return The URI of the captured image.
     */
    public Uri getCapturedUri() {
        // Returns the constructor uri until a capture succeeds, then returns the copied cache-file
        // URI.
        return (Uri) this.imageUriState.getValue();
    }

    /**
     * Launches the camera to capture an image.
     * Throws IllegalStateException if the launcher has not been initialized.
     */
    @Override
    public void launchCamera() {
        // Read once into a local, so the null check and the launch use the same reference.
        ActivityResultLauncher<Uri> currentLauncher = this.launcher;

        if (currentLauncher != null) {
            // Always launches with the constructor uri, not the current imageUriState value.
            currentLauncher.launch(this.uri);
        } else {
            // Throw an exception if the launcher is not set, indicating it wasn't initialized properly.
            throw new IllegalStateException("ActivityResultLauncher cannot be null");
        }
    }
}
