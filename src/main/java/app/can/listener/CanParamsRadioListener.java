/*
 * Switches a channel's parameter boxes between editable and locked as the state radio group
 * changes, and writes the new state into the setting view's shared chSettingParams. The open
 * button moves the state from 2 to 1. Any other button moves it from 1 to 2. Each change is then
 * reported to the analytics helper, whichever branch ran.
 */
package app.can.listener;

import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerParamsSettingView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Keeps chSettingParams.channelState and the enabled state of the six parameter boxes in step with the
 * state radio group.
 */
public final class CanParamsRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final CanAnalyzerParamsSettingView settingView;

    public CanParamsRadioListener(CanAnalyzerParamsSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_state_open) {
            // Acts only when the current state is 2. If the state is already 1, or any other
            // value, checking open changes nothing, so repeated checks do no harm.
            if (settingView.chSettingParams.channelState == 2) {
                settingView.chSettingParams.channelState = 1;
                settingView.canHCheckBox.setEnabled(true);
                settingView.canLCheckBox.setEnabled(true);
                settingView.protocolCheckBox.setEnabled(true);
                settingView.terminalResistorCheckBox.setEnabled(true);
                settingView.baudRateCheckBox.setEnabled(true);
                settingView.dataBaudRateCheckBox.setEnabled(true);
                // The order matters here. All six boxes are enabled first, and then the two pin
                // boxes are disabled again when fixPin is true, so fixed pins stay locked while
                // the channel is open.
                if (settingView.fixPin) {
                    settingView.canHCheckBox.setEnabled(false);
                    settingView.canLCheckBox.setEnabled(false);
                }
            }
        } else if (settingView.chSettingParams.channelState == 1) {
            settingView.chSettingParams.channelState = 2;
            settingView.canHCheckBox.setEnabled(false);
            settingView.canLCheckBox.setEnabled(false);
            settingView.protocolCheckBox.setEnabled(false);
            settingView.terminalResistorCheckBox.setEnabled(false);
            settingView.baudRateCheckBox.setEnabled(false);
            settingView.dataBaudRateCheckBox.setEnabled(false);
        }

        // 自动埋点
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}
