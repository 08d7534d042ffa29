/*
 * Dialog-button handler that opens the scanner CaptureActivity with target_code_num 3 and then
 * dismisses the dialog. The activity is started for result with request code 16 from the host
 * fragment's activity, and the click is reported to the analytics helper.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

public final class ScanCodeThreeClickListener implements View.OnClickListener {
    public final CarIconFragment2 host;
    public final MessageDialog dialog;

    public ScanCodeThreeClickListener(CarIconFragment2 host, MessageDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Intent intent = new Intent(host.getActivity(), CaptureActivity.class);
        intent.putExtra("target_code_num", 3);
        // Because this call is made on the activity, request code 16 is delivered to the
        // activity's onActivityResult rather than to the fragment's.
        host.getActivity().startActivityForResult(intent, 16);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
}
