/*
 * Opens a popup for switching between the car and heavy-duty serial numbers when the fragment's
 * serial label is tapped. Both serials must be non-empty; otherwise the tap is only tracked. The
 * popup matches the label's width, lists the car serial first, and passes picks to
 * SerialNoItemClickListener.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import common.ActivityUtils;
import app.dialog.SpinnerPopup;

import java.util.ArrayList;

public final class SerialNoClickListener implements View.OnClickListener {

    public final CarIconFragmentForPublicMenu fragment;
    public final TextView serialView;

    public SerialNoClickListener(CarIconFragmentForPublicMenu outer, TextView onlineUp) {
        fragment = outer;
        serialView = onlineUp;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // 小车和重卡序列号都存在时弹出序列号选择
        if (!ActivityUtils.isEmpty(fragment.carSerialNo) && !ActivityUtils.isEmpty(fragment.heavydutySerialNo)) {
            final ArrayList<String> list = new ArrayList<>();
            SpinnerPopup spinnerPopup = new SpinnerPopup(fragment.mContext);
            spinnerPopup.hideScrollBar();
            spinnerPopup.width = serialView.getWidth();
            spinnerPopup.itemClickListener = new SerialNoItemClickListener(this, list);
            // The list is filled after the item listener receives it. Both share the same list
            // object, so the listener sees these two entries at positions 0 and 1.
            list.add(fragment.carSerialNo);
            list.add(fragment.heavydutySerialNo);
            spinnerPopup.showList(serialView, list);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
