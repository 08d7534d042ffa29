/*
 * Forwards a view click to the confirm method of the ConfirmDialog it was built with, and only
 * after that reports the click to the SensorsData auto-track helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DelegatingClickListener implements View.OnClickListener {
    public final ConfirmDialog target;

    public DelegatingClickListener(ConfirmDialog owner) {
        this.target = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.target.confirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
