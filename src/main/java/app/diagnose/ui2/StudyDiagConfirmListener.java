package app.diagnose.ui2;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** The learning-diagnosis tip confirmed: the car page steps aside and the version choice of the tapped soft opens. */
public final class StudyDiagConfirmListener implements View.OnClickListener {
    public final CarIconFragment owner;
    public final Bundle bundle;

    public StudyDiagConfirmListener(CarIconFragment owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        owner.setLetfMenuVisibility(View.VISIBLE);
        owner.searchEditText.setVisibility(View.GONE);
        owner.hasStartedDiag = true;
        android.os.ViewHelper.startActivityWithExtra("select_version", bundle, owner.getActivity(), DiagnoseActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
