package app.can.listener;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerSettingView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens CH2's protocol field with the fixed choices CAN 2.0 and CAN FD; tracked after the popup
 * call returns.
 */
public final class CanSettingSelect9ClickListener implements View.OnClickListener {
    public final CanAnalyzerSettingView settingView;
    public CanSettingSelect9ClickListener(CanAnalyzerSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        CanAnalyzerSettingView.showOptionPopup(settingView,
                new String[]{"CAN 2.0", "CAN FD"},
                settingView.channelTwoProtocolView
        );

        // 自动埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
