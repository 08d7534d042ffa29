package camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The code scanner's camera (the ZXing Android client's CameraManager): opens the back camera onto a preview surface,
 * notes the preview resolution, and hands one preview frame at a time to a handler through PreviewCallbackHandler.
 * Nothing in the first commit opens it: no built scanner page runs the camera decoder (CaptureActivity takes the code
 * typed in).
 */
public final class AndroidCanvas {
    public Point resolution;
    private Camera camera;
    private boolean previewing;
    private final PreviewCallbackHandler previewCallback = new PreviewCallbackHandler(this);

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera");
            }
        }
        camera.setPreviewDisplay(holder);
        Camera.Size size = camera.getParameters().getPreviewSize();
        resolution = new Point(size.width, size.height);
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /** Asks for the next preview frame: it reaches the handler as message what, with the resolution and the bytes. */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.handler = handler;
            previewCallback.messageWhat = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewCallback.handler = null;
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
