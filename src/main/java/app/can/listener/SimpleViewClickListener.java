package app.can.listener;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerBusMessageSimpleView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SimpleViewClickListener implements View.OnClickListener {

    public final CanAnalyzerBusMessageSimpleView view;

    public SimpleViewClickListener(CanAnalyzerBusMessageSimpleView view) {
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Reading DEFAULT_VALUE has no effect. The parameter hides the field, so this.view is the
        // wrapped view.
        int mode = CanAnalyzerBusMessageSimpleView.DEFAULT_VALUE;
        // showSaveDialog runs before the click is reported to tracking.
        this.view.showSaveDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
