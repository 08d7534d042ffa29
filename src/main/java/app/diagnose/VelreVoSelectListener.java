/*
 * Click listener for a dialog's item list that broadcasts the chosen position through the host
 * fragment's activity, then reports the dialog click to Sensors Data tracking.
 */
package app.diagnose;

import android.content.DialogInterface;
import android.content.Intent;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 诊断软件选择弹框的选项点击：发送广播 X431_SELECT_DIAG_SOFT，extra "select_item" 为所选位置。
 */
public final class VelreVoSelectListener implements DialogInterface.OnClickListener {
    public final VelreVoSelectDialog owner;

    public VelreVoSelectListener(VelreVoSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.setAction("X431_SELECT_DIAG_SOFT");
        // The position is zero-based; e.g. tapping the third item sends select_item 2.
        intent.putExtra("select_item", i);
        // The intent names only an action, with no component set, so delivery depends on which
        // receivers listen for X431_SELECT_DIAG_SOFT.
        owner.host.getActivity().sendBroadcast(intent);
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }
}
