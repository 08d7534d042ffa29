/*
 * Click listener that dismisses the given BaseDialog and then reports the click to Sensors Data
 * tracking.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener4 implements View.OnClickListener {

    public final BaseDialog dialog;

    public DismissClickListener4(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismissal comes first; the tracking call only needs the clicked view, not the dialog.
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
