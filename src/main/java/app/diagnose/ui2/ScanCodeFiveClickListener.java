/*
 * Dialog-button handler that opens the scanner CaptureActivity with target_code_num 5 and then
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

public final class ScanCodeFiveClickListener implements View.OnClickListener {
    public final CarIconFragment2 host;
    public final MessageDialog dialog;

    public ScanCodeFiveClickListener(CarIconFragment2 host, MessageDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Intent intent = new Intent(host.getActivity(), CaptureActivity.class);
        intent.putExtra("target_code_num", 5);
        // The launch goes through the activity, not the fragment, so the result for request code
        // 16 arrives in the activity's onActivityResult.
        host.getActivity().startActivityForResult(intent, 16);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
}
