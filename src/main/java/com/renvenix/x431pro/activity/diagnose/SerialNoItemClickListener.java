/*
 * Applies a serial number picked in the popup; picking the serial already shown changes nothing. A
 * new serial resets the page to 0 and updates the label and the "serialNo", "CarViewSerialNo" and
 * "savedUpgradeSerialNo" preferences. It then issues request 50600 and rebuilds the tabs.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

import java.util.List;

public final class SerialNoItemClickListener implements AdapterView.OnItemClickListener {

    public final SerialNoClickListener holder;
    public final List list;

    public SerialNoItemClickListener(SerialNoClickListener outer, List list) {
        holder = outer;
        this.list = list;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!holder.fragment.currentSerialNo.equals(list.get(position))) {
            holder.fragment.currentTabIndex = 0;
            holder.fragment.currentSerialNo = (String) list.get(position);
            holder.serialView.setText(holder.fragment.currentSerialNo);// 当前序列号
            PreferenceStore.getInstance(holder.fragment.mContext)
                    .putString("serialNo", holder.fragment.currentSerialNo);
            // Storing "CarViewSerialNo" lets onCreateFragmentView pick this serial again next
            // time, because it keeps that value when it matches one of the two serials.
            PreferenceStore.getInstance(holder.fragment.mContext)
                    .putString("CarViewSerialNo", holder.fragment.currentSerialNo);
            PreferenceStore.getInstance(holder.fragment.mContext)
                    .putString("savedUpgradeSerialNo", holder.fragment.currentSerialNo);
            // refreshTabs reads local JSON for the new serial right away; the server's answer to
            // this request is handled by onSuccess.
            holder.fragment.request(50600);
            holder.fragment.refreshTabs();
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
