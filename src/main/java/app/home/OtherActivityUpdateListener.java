/*
 * Click handler that calls resetSerialState on the host's upgradeActions presenter when the
 * fragment is hosted by OtherActivity. In every case the click is then tracked.
 */
package app.home;

import android.view.View;

import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OtherActivityUpdateListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public OtherActivityUpdateListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The instanceof test is also false when getActivity returns null, so a detached fragment
        // only records the click.
        if (fragment.getActivity() instanceof OtherActivity) {
            HomePagePresenter upgradeActions = ((OtherActivity) fragment.getActivity()).upgradeActions;
            // upgradeActions may be unset, and the null check turns that case into a no-op.
            if (upgradeActions != null) {
                upgradeActions.resetSerialState();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
