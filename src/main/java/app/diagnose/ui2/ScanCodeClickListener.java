/*
 * Handles a dialog button click by starting CaptureActivity from the fragment's activity, with
 * "target_code_num" set to 5 and request code 16. It then dismisses the dialog.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.dialog.MessageDialog;

public final class ScanCodeClickListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public final CarIconFragmentForAll fragment;

    public ScanCodeClickListener(CarIconFragmentForAll fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        intent.putExtra("target_code_num", 5);
        // The scan is started through the activity, not the fragment, so the result for request 16
        // is delivered to the activity's onActivityResult.
        fragment.getActivity().startActivityForResult(intent, 16);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
