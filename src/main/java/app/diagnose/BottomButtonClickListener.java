package app.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** A button of the ADAS page's own bottom bar; its tag is its index in that bar. */
public final class BottomButtonClickListener implements View.OnClickListener {
    public final AdasDiagnoseFragment owner;

    public BottomButtonClickListener(AdasDiagnoseFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        owner.rightBottomClickEvent((Integer) view.getTag(), view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
