package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Detail text of the latest-message dialog: hands the click to the dialog's onDetailClicked.
 */
public final class MessageDetailListener implements View.OnClickListener {
    public final LatestMessageDialog dialog;

    public MessageDetailListener(LatestMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.onDetailClicked();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
