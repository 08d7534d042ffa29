package app.source;

import android.content.Context;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;

/** Stands in for the streaming library's screen video source (not available here): captures nothing. */
public class ScreenSource {
    public ScreenSource(Context context, MediaProjection mediaProjection, MediaProjection.Callback projectionCallback, VirtualDisplay.Callback displayCallback) {
    }
}
