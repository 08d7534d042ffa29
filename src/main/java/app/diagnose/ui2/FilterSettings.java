package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Stands in for the confirm button of the free-trial "buy" tip: it opens the mall to purchase; the car stays closed. */
public final class FilterSettings implements View.OnClickListener {
    public final ShowHolder holder;

    public FilterSettings(ShowHolder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        CarIconFragmentForAll.openMall(holder.fragment);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
