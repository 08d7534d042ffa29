/*
 * Click handler for the confirm fragment. It closes the dialog, then asks the health-check manager
 * to check network and login for option "2", and opens the diagnose page with the fragment's
 * content only if that check passes.
 */
package app.diagnose;

import android.view.View;

import app.diag.HealthCheckManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmClickListener implements View.OnClickListener {

    public final ConfirmFragment owner;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ConfirmFragment confirmFragment = this.owner;
        int i = ConfirmFragment.requestCode;
        confirmFragment.hideDialog();
        // The page is opened inside the callback, so it happens only after success is reported,
        // and owner.content is read at that moment rather than at click time.
        HealthCheckManager.instance.checkNetworkAndLogin("2", new HealthCheckManager.CheckResultCallback() {
            @Override
            public final void onCheckResult(boolean isSuccess) {
                if (isSuccess) {
                    HealthCheckManager.instance.openDiagnosePage("2", ConfirmClickListener.this.owner.content);
                }
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ConfirmClickListener(ConfirmFragment owner) {
        this.owner = owner;
    }
}
