/*
 * Click handler on the Matco car icon screen that opens the upgrade screen through the shared
 * HomePagePresenter. When online checking is on and the area check fails, the click is only
 * tracked and nothing opens.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForMatco;
import app.device2.AreaUpdater;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class MatcoClickListener implements View.OnClickListener {
    public final CarIconFragmentForMatco fragment;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both checks must hold to block the click; with online checking off the area is never
        // checked.
        if (GDApplication.isOnlineCheckEnabled) {
            if (!AreaUpdater.isAreaValid(this.fragment.mContext)) {
                // The tracking call is made on the early return as well, so every click is
                // reported either way.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
        // This is reached when online checking is off or the area is valid.
        HomePagePresenter.instance.openUpgradeScreen();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public MatcoClickListener(CarIconFragmentForMatco fragment) {
        super();
        this.fragment = fragment;
    }
}
