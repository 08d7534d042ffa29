package ui;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForMatco;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Stands in for the update button in the Matco car-icon title bar: it opens the software upgrade page. */
public final class FragmentClickListener implements View.OnClickListener {
    public final CarIconFragmentForMatco fragment;

    public FragmentClickListener(CarIconFragmentForMatco fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            UpgradeActivity.fromCarIcon = true;
            AppUtils.startActivityWithBundle(fragment.getActivity(), UpgradeActivity.class, (Bundle) null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
