package com.renvenix.x431pro.utils;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.WifiCredentials;
import app.navmenu.WifiListAdapter;

/**
 * Click on a network row of the Wi-Fi list: hands the row's network to the adapter's item callback.
 * The adapter binds it with action 1, the row itself.
 */
public final class FilterSettings implements View.OnClickListener {
    public final WifiCredentials item;
    public final WifiListAdapter adapter;

    public FilterSettings(WifiCredentials item, WifiListAdapter adapter, int action) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        adapter.onItemClick.invoke(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
