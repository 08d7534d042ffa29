package projection;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the screen to an MP4 file through a MediaProjection granted by the user.
 */
public final class ProjectionController {

    public final Context context;
    public final MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public OnFailureListener failureListener;
    public final MediaProjection.Callback projectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            stopRecording();
        }
    };
    private MediaRecorder recorder;
    private VirtualDisplay virtualDisplay;
    public File outputFile;

    public ProjectionController(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.projectionManager = (MediaProjectionManager) this.context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /** Starts writing the screen to a new file under the app's movies folder. */
    public void startRecording() throws Exception {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        File dir = context.getExternalFilesDir("ScreenRecord");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "ScreenRecord");
        }
        dir.mkdirs();
        outputFile = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
        recorder = new MediaRecorder();
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setVideoSize(metrics.widthPixels, metrics.heightPixels);
        recorder.setVideoFrameRate(30);
        recorder.setVideoEncodingBitRate(5 * metrics.widthPixels * metrics.heightPixels);
        recorder.setOutputFile(outputFile.getAbsolutePath());
        recorder.prepare();
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecord", metrics.widthPixels,
                metrics.heightPixels, metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                recorder.getSurface(), null, null);
        recorder.start();
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }

    public interface OnFailureListener {

        void onFailure();
    }
}
