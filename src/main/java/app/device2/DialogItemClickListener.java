/*
 * Routes a tap on a dialog row to the selection callback. The row's tag must hold an Integer,
 * which is passed on as the chosen index. The dialog is then cancelled and the click is reported
 * to the analytics tracker.
 */
package app.device2;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogItemClickListener implements View.OnClickListener {
    public final ReportFragment.OnItemSelectedListener callback;
    public final Dialog dialog;

    public DialogItemClickListener(ReportFragment.OnItemSelectedListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        callback.onItemSelected((Integer) view.getTag());
        dialog.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
