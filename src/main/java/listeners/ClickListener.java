package listeners;

import android.view.View;

import com.renvenix.x431pro.widget.AnnouncementView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A tap on the announcement text: restarts its marquee and records the tap.
 */
public final class ClickListener implements View.OnClickListener {
    public final AnnouncementView view;

    public ClickListener(AnnouncementView view, int which) {
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View clicked) {
        view.textView.setSelected(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
    }
}
