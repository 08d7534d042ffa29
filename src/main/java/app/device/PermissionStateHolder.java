package app.device;

/**
 * Interface representing the state and behavior related to permission handling.
 */
public interface PermissionStateHolder {
    /**
     * Returns the current status of the permission state.
     *
     * @return The current {@link CameraStatus} of the permission state.
     */
    CameraStatus getStatus();

    /**
     * Launches the camera to capture an image.
     */
    void launchCamera();

    /**
     * Resets the status to its initial state.
     */
    void resetStatus();
}
