package video;

import android.content.Context;

import com.renvenix.x431pro.utils.DialogManager;

/** The activity from which a dialog's button opens the subscription management page. */
public final class VideoLinkHandler implements DialogManager.VideoLinkCallback {
    public final Context context;

    public VideoLinkHandler(Context context) {
        this.context = context;
    }
}
