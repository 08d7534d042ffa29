package app.diagnose;

import android.view.View;
import android.widget.AdapterView;

import app.bean.CarIcon;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A software picked in AutoDiagnoseFragment's choice of the several the VIN fits (its listDialog):
 * the dialog closes and the page goes on with that software.
 */
public final class FrameSender implements AdapterView.OnItemClickListener {
    public final AutoDiagnoseFragment fragment;

    public FrameSender(AutoDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        if (fragment.listDialog != null) {
            fragment.listDialog.dismiss();
        }
        CarIcon carIcon = (CarIcon) adapterView.getItemAtPosition(i);
        fragment.softId = carIcon.renteBexId;
        AutoDiagnoseFragment.startDiagnoseBySoft(fragment);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
