/*
 * Click handler that forwards to OtherFragment.openProductManual and then tracks the click.
 * ProductManualTileListener makes the same two calls, so they behave identically.
 */
package app.home;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ProductManualButtonListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public ProductManualButtonListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        fragment.openProductManual();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
