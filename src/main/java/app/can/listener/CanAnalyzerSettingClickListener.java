/*
 * Click handler that applies a CanAnalyzerSettingView's two stored settings objects through the
 * view's static applySettings, then reports the click to the Sensors Data auto-tracker.
 */
package app.can.listener;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerSettingView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CanAnalyzerSettingClickListener implements View.OnClickListener {
    public final CanAnalyzerSettingView settingView;

    public CanAnalyzerSettingClickListener(CanAnalyzerSettingView view) {
        this.settingView = view;
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // firstSettings and secondSettings are read at click time, so whatever the view holds when
        // tapped is what gets applied.
        CanAnalyzerSettingView.applySettings(this.settingView, this.settingView.firstSettings, this.settingView.secondSettings);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
