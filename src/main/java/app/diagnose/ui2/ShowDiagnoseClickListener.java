/*
 * Click listener that calls openDiagnose on the ShowHolder's fragment with the holder's callback,
 * then records the click for analytics.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ShowDiagnoseClickListener implements View.OnClickListener {
    public final ShowHolder holder;

    public ShowDiagnoseClickListener(ShowHolder w_) {
        this.holder = w_;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The fields are read from the holder at click time, not when the listener is built.
        ShowHolder w_ = this.holder;
        w_.fragment.openDiagnose(w_.callback);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
