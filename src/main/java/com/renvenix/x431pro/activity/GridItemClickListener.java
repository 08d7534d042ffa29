package com.renvenix.x431pro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.DeviceModelUtils;
import app.diagnose.report.DiagWidgetAdapter;

/**
 * Click on a tile of a home tab grid: the presenter handles the tile, then the click is recorded
 * (by title when the tile has no menu id).
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final HomePagePresenter owner;
    public final DiagWidgetAdapter adapter;

    public GridItemClickListener(HomePagePresenter owner, DiagWidgetAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int titleResId = adapter.items.get(position).titleResId;
        int menuId = adapter.items.get(position).menuId;
        owner.handleItemClick(menuId == 0 ? titleResId : menuId);
        DeviceModelUtils.recordMenuClick(owner.context, menuId == 0 ? titleResId : menuId);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
