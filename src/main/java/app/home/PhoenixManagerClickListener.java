package app.home;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherActivityForPhoenixPro;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Phoenix home: the remote diagnosis tile.
 */
public final class PhoenixManagerClickListener implements View.OnClickListener {
    public final OtherActivityForPhoenixPro activity;

    public PhoenixManagerClickListener(OtherActivityForPhoenixPro activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        activity.titleBarHelper.handleItemClick(com.zenmeno.core.R.string.dialog_remotediag_handler_title);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
