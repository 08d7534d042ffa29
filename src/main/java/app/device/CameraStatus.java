/*
 * Two stateless singleton statuses: PermissionState starts at the initial one, and
 * TakePictureCallback moves it to image-captured.
 */
package app.device;

public interface CameraStatus {

    final class ImageCapturedStatus implements CameraStatus {
        public static final ImageCapturedStatus INSTANCE = new ImageCapturedStatus();
    }

    final class InitialStatus implements CameraStatus {
        public static final InitialStatus INSTANCE = new InitialStatus();
    }
}
