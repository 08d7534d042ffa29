/*
 * Lets a tap on the title close the term-details page: the click calls reloadFragments, which pops
 * the back stack or defers the pop when state is saved. The click is then reported to analytics.
 */
package app.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ReloadClickListener implements View.OnClickListener {
    public final SoftwareTermDetailsFragment fragment;

    public ReloadClickListener(SoftwareTermDetailsFragment softwareTermDetailsFragment) {
        this.fragment = softwareTermDetailsFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SoftwareTermDetailsFragment softwareTermDetailsFragment = this.fragment;
        int i = SoftwareTermDetailsFragment.defaultFlag;
        softwareTermDetailsFragment.reloadFragments();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
