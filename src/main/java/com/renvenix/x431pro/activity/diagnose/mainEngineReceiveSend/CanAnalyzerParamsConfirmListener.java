package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.can.listener.CanChannelParams;

/**
 * 功能点: 确认按钮
 */
public final class CanAnalyzerParamsConfirmListener implements View.OnClickListener {
    private final CanAnalyzerParamsDialog dialog;

    public CanAnalyzerParamsConfirmListener(CanAnalyzerParamsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The dialog closes first, even when no listener is set, and in that case nothing else
        // changes.
        dialog.dismiss();
        CanAnalyzerParamsDialog.ParamsChangedListener listener = dialog.listener;
        if (listener != null) {
            CanChannelParams[] params = new CanChannelParams[]{dialog.ch1SettingView.getChSettingParams(), dialog.ch2SettingView.getChSettingParams()};
            // The listener is cast to CanAnalyzerParamsCallback to reach its fragment, so a
            // listener of any other type throws ClassCastException.
            CanAnalyzerFragment fragment = ((CanAnalyzerParamsCallback) listener).fragment;
            // CH1
            if (params[0].enableState == 1) {
                fragment.ch1DisabledView.setVisibility(View.GONE);
                fragment.ch1InfoView.setVisibility(View.VISIBLE);
                fragment.ch1ProtocolText.setText(CanCommandHelper.getProtocolName(params[0].protocol));
                // A baud rate of 0 is shown as the auto text, not as a number.
                if (params[0].baudRate == 0) {
                    fragment.ch1BaudRateText.setText(R.string.can_analyzer_baud_rate_auto);
                } else {
                    fragment.ch1BaudRateText.setText(CanCommandHelper.getBaudRateText(params[0].baudRate, fragment.mContext));
                }
                fragment.ch1PinText.setText(CanCommandHelper.getPinText(params[0].pin) + " PIN");
                Context context = fragment.mContext;
                fragment.ch1ResistanceText.setText(context.getString(R.string.can_analyzer_resistance_state, CanCommandHelper.getResistanceText(params[0].resistance, context)));
            } else {
                fragment.ch1DisabledView.setVisibility(View.VISIBLE);
                fragment.ch1InfoView.setVisibility(View.GONE);
            }
            // CH2
            if (params[1].enableState == 1) {
                fragment.ch2DisabledView.setVisibility(View.GONE);
                fragment.ch2InfoView.setVisibility(View.VISIBLE);
                fragment.ch2ProtocolText.setText(CanCommandHelper.getProtocolName(params[1].protocol));
                if (params[1].baudRate == 0) {
                    fragment.ch2BaudRateText.setText(R.string.can_analyzer_baud_rate_auto);
                } else {
                    fragment.ch2BaudRateText.setText(CanCommandHelper.getBaudRateText(params[1].baudRate, fragment.mContext));
                }
                // CH2 shows its high and low pin numbers joined by "-", while CH1 shows a single
                // pin text.
                fragment.ch2PinText.setText(CanCommandHelper.getPinNumber(params[1].highPin) + "-" + CanCommandHelper.getPinNumber(params[1].lowPin) + " PIN");
                Context context = fragment.mContext;
                fragment.ch2ResistanceText.setText(context.getString(R.string.can_analyzer_resistance_state, CanCommandHelper.getResistanceText(params[1].resistance, context)));
            } else {
                fragment.ch2DisabledView.setVisibility(View.VISIBLE);
                fragment.ch2InfoView.setVisibility(View.GONE);
            }
            // Both channels' settings are pushed to the bus and edit views whatever their enable
            // state.
            fragment.busMessageView.setChiSettingParams(params[0]);
            fragment.busMessageView.setChiiSettingParams(params[1]);
            fragment.editMessageView.setChiSettingParams(params[0]);
            fragment.editMessageView.setChiiSettingParams(params[1]);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
