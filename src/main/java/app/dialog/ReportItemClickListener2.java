/*
 * Handles a pick in an InfoDialog's report format list: it stores the chosen format, closes the
 * dialog, moves on to the next step and then releases the dialog's target.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui2.ReportFormatHandler;
import app.util.DialogUtils;

public final class ReportItemClickListener2 implements AdapterView.OnItemClickListener {
    public final InfoDialog dialog;

    public ReportItemClickListener2(InfoDialog infoDialog) {
        this.dialog = infoDialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared before dismiss, so the flag is already false while the dismiss runs.
        this.dialog.needSendAdasMessage = false;
        this.dialog.dismiss();
        // The click position indexes formatList, so the list must match the adapter's order.
        this.dialog.formatSetting.setFormat(this.dialog.formatList.get(position));
        if (this.dialog.diagnoseCallback != null) {
            // A ReportFormatHandler callback takes the result itself; otherwise dialog 1 is
            // requested. Nothing follows when diagnoseCallback is null.
            if (this.dialog.adasCallback == null || !(this.dialog.adasCallback instanceof ReportFormatHandler)) {
                this.dialog.diagnoseCallback.showDialog(1);
            } else {
                this.dialog.adasCallback.onSelectReportFormatBack();
            }
        }
        DialogUtils.release(this.dialog.target);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
