/*
 * Closes the bind fragment's message dialog and resets unbindSerialNo to an empty string, so no
 * pending unbind serial is left behind after the dismissal. The click is then recorded by the
 * analytics tracker.
 */
package app.tpms2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener implements View.OnClickListener {
    public final SyteVexBindFragment bindingFragment;

    public DismissClickListener(SyteVexBindFragment bindingFragment) {
        this.bindingFragment = bindingFragment;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.bindingFragment.messageDialog.dismiss();
        this.bindingFragment.unbindSerialNo = "";
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
