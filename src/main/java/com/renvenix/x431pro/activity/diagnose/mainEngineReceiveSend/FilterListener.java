package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import app.can.listener.CanChannelParams;
import app.dialog.LoadingDialog;

/**
 * Carries a channel opened or closed on CanAnalyzerFragment2's settings page to the connector:
 * opening first sets the connector's baud rate (its reply goes on to create the channel), closing
 * disconnects and destroys the channel.
 */
public final class FilterListener implements CanAnalyzerSettingView.SettingListener {
    public final CanAnalyzerFragment2 fragment;

    public FilterListener(CanAnalyzerFragment2 fragment) {
        this.fragment = fragment;
    }

    public void onStateChanged(CanChannelParams params, int state) {
        if (state == 1) {
            fragment.settingParams = params;
            fragment.settingPending = true;
            LoadingDialog.showLoadingRes(fragment.mContext, com.renvenix.x431.diag.R.string.can_analyzer_setting_ch);
            fragment.presenter.startHeartbeat();
        } else {
            fragment.presenter.configureChannel(params);
        }
    }

    /** Asks the connector for the baud rate it detects on the channel. */
    public void onBaudRateRequested(CanChannelParams params) {
        fragment.settingParams = params;
        LoadingDialog.showLoadingRes(fragment.mContext, com.renvenix.x431.diag.R.string.waiting);
        fragment.presenter.sendSetCommand(params);
    }

    /** A filter chosen for a channel: an open channel gets it at once, a closed one when it opens. */
    public void onFilterChanged(CanChannelParams params) {
        if (params.channelState == 1) {
            fragment.settingParams = params;
            fragment.presenter.setFilter(params);
        }
    }

    /** The settings page's apply button: the edit and bus message pages send and list on these channels. */
    public void onSettingsApplied(CanChannelParams first, CanChannelParams second) {
        fragment.dditMessageView.setChiSettingParams(first);
        fragment.dditMessageView.setChiiSettingParams(second);
        fragment.busMessageView.setChiSettingParams(first);
        fragment.busMessageView.setChiiSettingParams(second);
    }

    /** Start opens the channel with its parameters as set. */
    public void onStart(CanChannelParams params) {
        onStateChanged(params, 1);
    }
}
