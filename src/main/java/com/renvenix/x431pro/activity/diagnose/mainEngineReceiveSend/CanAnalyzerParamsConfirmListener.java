/*
 * Confirm button handler for the params dialog. It dismisses the dialog, reads CH1 and CH2
 * settings from the two setting views, and, if a listener is set, mirrors them into the analyzer
 * fragment. For each channel, state 1 shows the status row with protocol, baud rate, pin and
 * termination resistance text; any other state shows the closed label instead. Both parameter sets
 * are then pushed to the fragment's bus message view and edit message view. Without a listener,
 * only the dismiss and the click tracking happen.
 */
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
        dialog.dismiss();
        CanAnalyzerParamsDialog.ParamsChangedListener listener = dialog.listener;
        if (listener != null) {
            // Index 0 is CH1 and index 1 is CH2, the same order getChannelParams uses in the
            // dialog.
            CanChannelParams[] params = new CanChannelParams[]{dialog.ch1SettingView.getChSettingParams(), dialog.ch2SettingView.getChSettingParams()};
            // The listener is cast to FilterDialogCallback to reach its fragment, so a
            // listener of any other type throws ClassCastException.
            CanAnalyzerFragment fragment = ((FilterDialogCallback) listener).controller;
            // CH1
            if (params[0].channelState == 1) {
                fragment.ch1CloseText.setVisibility(View.GONE);
                fragment.ch1StateContainer.setVisibility(View.VISIBLE);
                fragment.ch1CanTypeText.setText(CanCommandHelper.getCanProtocolName(params[0].protocol));
                // A baud rate of 0 shows the auto string instead of a rate name.
                if (params[0].baudRate == 0) {
                    fragment.ch1BaudText.setText(R.string.can_analyzer_baud_rate_auto);
                } else {
                    fragment.ch1BaudText.setText(CanCommandHelper.getBaudRateName(params[0].baudRate, fragment.mContext));
                }
                // CH1's pin text comes from its pin mode through getSampleRange, while CH2 uses
                // its separate CAN-H and CAN-L pins. This matches the dialog, which sets fixed
                // pins on CH1 but not on CH2.
                fragment.ch1PinText.setText(CanCommandHelper.getSampleRange(params[0].pinMode) + " PIN");
                Context context = fragment.mContext;
                fragment.ch1ResistanceText.setText(context.getString(R.string.can_analyzer_resistance_state, CanCommandHelper.getTerminalResistanceName(params[0].resistance, context)));
            } else {
                fragment.ch1CloseText.setVisibility(View.VISIBLE);
                fragment.ch1StateContainer.setVisibility(View.GONE);
            }
            // CH2
            if (params[1].channelState == 1) {
                fragment.ch2CloseText.setVisibility(View.GONE);
                fragment.ch2StateContainer.setVisibility(View.VISIBLE);
                fragment.ch2CanTypeText.setText(CanCommandHelper.getCanProtocolName(params[1].protocol));
                if (params[1].baudRate == 0) {
                    fragment.ch2BaudText.setText(R.string.can_analyzer_baud_rate_auto);
                } else {
                    fragment.ch2BaudText.setText(CanCommandHelper.getBaudRateName(params[1].baudRate, fragment.mContext));
                }
                // Produces text of the form H-L PIN from the two segment names.
                fragment.ch2PinText.setText(CanCommandHelper.getSegmentName(params[1].canHPin) + "-" + CanCommandHelper.getSegmentName(params[1].canLPin) + " PIN");
                Context context = fragment.mContext;
                fragment.ch2ResistanceText.setText(context.getString(R.string.can_analyzer_resistance_state, CanCommandHelper.getTerminalResistanceName(params[1].resistance, context)));
            } else {
                fragment.ch2CloseText.setVisibility(View.VISIBLE);
                fragment.ch2StateContainer.setVisibility(View.GONE);
            }
            // The bus and edit message views receive the same parameter objects shown in the
            // status rows, so display and traffic use one configuration.
            fragment.busMessageView.setChiSettingParams(params[0]);
            fragment.busMessageView.setChiiSettingParams(params[1]);
            fragment.editMessageView.setChiSettingParams(params[0]);
            fragment.editMessageView.setChiiSettingParams(params[1]);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
