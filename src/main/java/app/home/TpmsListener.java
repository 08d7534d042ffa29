/*
 * Click handler for the tire-pressure tile. It calls launchMainPage on the fragment's toolHelper
 * presenter and then records the click.
 */
package app.home;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TpmsListener implements View.OnClickListener {
    public final DiagnosticToolsFragment fragment;

    public TpmsListener(DiagnosticToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // toolHelper is read only here at click time, after onActivityCreated has assigned it.
        fragment.toolHelper.launchMainPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
