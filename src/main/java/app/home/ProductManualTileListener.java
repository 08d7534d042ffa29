/*
 * Click handler that calls OtherFragment.openProductManual and then records the click for
 * analytics. It does the same as ProductManualButtonListener.
 */
package app.home;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ProductManualTileListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public ProductManualTileListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        fragment.openProductManual();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
