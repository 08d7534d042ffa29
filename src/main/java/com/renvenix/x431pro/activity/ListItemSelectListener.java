/*
 * Grid item click handler that looks up the clicked entry in the adapter's item list by position
 * and forwards its text resource ID to the presenter. It then records the list click for
 * analytics.
 */
package com.renvenix.x431pro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.DeviceModelUtils;

public final class ListItemSelectListener implements AdapterView.OnItemClickListener {
    public final HomePagePresenter owner;
    public final HomePagePresenter.GridAdapter item;
    public final boolean updateSetting;

    public ListItemSelectListener(HomePagePresenter owner, HomePagePresenter.GridAdapter item) {
        this.owner = owner;
        this.item = item;
        // This constructor fixes the flag to false, so clicks handled by this instance only
        // forward the item.
        this.updateSetting = false;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.handleItemClick(item.items.get(position).textRes);
        if (updateSetting) {
            // When the item has no text resource (textRes is 0), its fallbackText is saved
            // instead. For example, textRes 0 with fallbackText X saves X.
            DeviceModelUtils.saveSelectedItem(owner.context, item.items.get(position).textRes == 0 ? item.items.get(position).fallbackText : item.items.get(position).textRes);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
