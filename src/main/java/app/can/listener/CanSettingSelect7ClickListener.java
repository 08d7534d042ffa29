/*
 * Handles a click on CH2's terminal-resistor field. It passes the setting view, resistorOptions
 * and channelTwoFormatView to the static showOptionPopup, then reports the click to analytics.
 */
package app.can.listener;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerSettingView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens CH2's terminal-resistor field with the resistor settings. The click is tracked only after showOptionPopup returns.
 */
public final class CanSettingSelect7ClickListener implements View.OnClickListener {
    /**
     * Supplies the resistor settings and CH2's format field, both read when each click happens.
     */
    public final CanAnalyzerSettingView settingView;
    public CanSettingSelect7ClickListener(CanAnalyzerSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Uses the same resistorOptions as the CH1 listener. Only the target field,
        // channelTwoFormatView, differs between the two.
        CanAnalyzerSettingView.showOptionPopup(settingView, settingView.resistorOptions,
                settingView.channelTwoFormatView);

        // 自动埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
