package motor;

import android.app.Activity;

import com.renvenix.x431pro.utils.DialogManager;

/** The activity on which a dialog's buttons open the motor video link or the subscription management page. */
public final class VideoLinkHandler implements DialogManager.VideoLinkCallback {
    public final Activity activity;

    public VideoLinkHandler(Activity activity) {
        this.activity = activity;
    }
}
