/*
 * Follows the same flow as ScanCodeClickListener except that "target_code_num" is 3. It starts
 * CaptureActivity with request code 16 from the fragment's activity, then dismisses the dialog.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.dialog.MessageDialog;

public final class ScanCodeClickListenerB implements View.OnClickListener {
    public final MessageDialog dialog;
    public final CarIconFragmentForAll fragment;

    public ScanCodeClickListenerB(CarIconFragmentForAll fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        intent.putExtra("target_code_num", 3);
        // Request code 16 is the same one ScanCodeClickListener uses, so the two listeners differ
        // only in the target_code_num extra.
        fragment.getActivity().startActivityForResult(intent, 16);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
