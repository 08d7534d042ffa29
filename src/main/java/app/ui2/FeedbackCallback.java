/*
 * Location callback for the feedback screen: a received location is stored on the BinDownloader
 * instance fetched with the activity's context, and a failed lookup does nothing.
 */
package app.ui2;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;

import app.softupdate.BinDownloader;
import location.LocationInfo;
import location.LocationManager;

public final class FeedbackCallback implements LocationManager.LocationCallback {
    public final FeedbackActivity activity;

    public FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationReceived(LocationInfo location) {
        BaseActivity base = activity;
        BaseActivity context = base.activity;
        // Nothing is stored when the activity field is null, since the downloader is fetched with
        // that context.
        if (context != null){
            BinDownloader.getInstance(context).locationInfo = location;
        }
    }

    @Override
    public final void onLocationFailed() {
    }
}
