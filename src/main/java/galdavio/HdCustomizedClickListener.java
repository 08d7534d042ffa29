package galdavio;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Home tile click: routed through the presenter's tile switch.
 */
public final class HdCustomizedClickListener implements View.OnClickListener {
    /** type is the entry's page type; the presenter routes the tile by its title. */
    public HdCustomizedClickListener(Activity activity, int type) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        HomePagePresenter.instance.handleItemClick(R.string.title_hd_higer_customized);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
