package record;

import android.content.Context;

import projection.ProjectionController;

/**
 * The app's one screen recorder; BaseActivity hands it the capture permission result (request 276).
 */
public final class ScreenRecorder {

    private static ScreenRecorder instance;

    public final ProjectionController projectionController;

    private ScreenRecorder(Context context) {
        projectionController = new ProjectionController(context);
    }

    public static synchronized ScreenRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenRecorder(context);
        }
        return instance;
    }
}
