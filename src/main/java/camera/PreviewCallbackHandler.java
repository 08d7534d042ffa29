/*
 * Forwards camera preview frames to a Handler in one-shot fashion. The owner sets handler and
 * messageWhat, and the next frame is posted with the canvas resolution. The handler is then
 * cleared, so it must be set again before each frame it should receive.
 */
package camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Preview回调处理类
 */
public final class PreviewCallbackHandler implements Camera.PreviewCallback {

    public static final String TAG = PreviewCallbackHandler.class.getSimpleName();

    public final AndroidCanvas host;
    public Handler handler;
    public int messageWhat;

    public PreviewCallbackHandler(AndroidCanvas cameraManager) {
        this.host = cameraManager;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point resolution = host.resolution;
        Handler thePreviewHandler = this.handler;
        if (resolution != null && thePreviewHandler != null) {
            // The message carries the width in arg1, the height in arg2 and the raw frame bytes as
            // obj.
            Message message = thePreviewHandler.obtainMessage(this.messageWhat, resolution.x,
                    resolution.y, data);
            message.sendToTarget();
            // Clearing the handler makes each registration deliver one frame only; later frames
            // fall through to the log branch.
            this.handler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler or resolution available");
        }
    }

}
