/*
 * Opens the shared repair page through HomePagePresenter, titled with the resolved
 * new_energy_station string, then reports the same resource to HomePageItems and records the
 * click.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class NewEnergyStationClickListener implements View.OnClickListener {
    public final Activity activity;

    public NewEnergyStationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The resource is resolved to text here because openShareRepairPage takes a String, while
        // notifyHomePageItem takes the resource id.
        HomePagePresenter.instance.openShareRepairPage(this.activity.getString(R.string.new_energy_station));
        HomePageItems.notifyHomePageItem(this.activity, R.string.new_energy_station);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
