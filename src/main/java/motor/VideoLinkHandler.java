package motor;

import android.app.Activity;

import com.renvenix.x431pro.utils.DialogManager;

/** The activity on which a dialog's "watch the video" button opens the motor video link. */
public final class VideoLinkHandler implements DialogManager.VideoLinkCallback {
    public final Activity activity;

    public VideoLinkHandler(Activity activity) {
        this.activity = activity;
    }
}
