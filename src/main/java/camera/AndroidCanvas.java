package camera;

import android.graphics.Point;

/**
 * The code scanner's camera (the ZXing Android client's CameraManager) as PreviewCallbackHandler reads it: the preview
 * resolution that goes with each frame. Nothing in the first commit opens it: no built scanner page runs the camera
 * decoder (CaptureActivity takes the code typed in).
 */
public final class AndroidCanvas {
    public Point resolution;
}
