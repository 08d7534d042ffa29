/*
 * Forwards a click to ArgumentFragment.onOwnerClick with the owner's fragment, then reports the
 * click to the analytics tracker.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OwnerClickListener implements View.OnClickListener {
    public final DiagnoseClickOwner owner;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        DiagnoseClickOwner owner = this.owner;
        // The fragment is read from the owner at click time rather than at construction.
        ArgumentFragment.onOwnerClick(owner.fragment);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public OwnerClickListener(DiagnoseClickOwner owner) {
        super();
        this.owner = owner;
    }
}
