/*
 * Applies the filters chosen in the filter settings dialog when its confirm button is clicked. The
 * current filter of each channel holder is copied into the fragment's channel parameters, and
 * while the fragment is running each channel in state 1 also has its filter pushed through the
 * controller. The dialog is dismissed on every click, even when no callback is set.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FilterConfirmClickListener implements View.OnClickListener {
    public final FilterSettings filterView;

    public FilterConfirmClickListener(FilterSettings filterView) {
        this.filterView = filterView;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        FilterSettings fs = this.filterView;
        FilterSettings.SendCallback sendCallback = fs.callback;
        // With no callback nothing is stored; the click only closes the dialog.
        if (sendCallback != null) {
            FilterConfig ch1FilterConfig = fs.channel1Holder.currentFilter;
            FilterConfig ch2FilterConfig = fs.channel2Holder.currentFilter;
            SendDataCallback sendDataCallback = (SendDataCallback) sendCallback;
            CanAnalyzerFragment fragment = sendDataCallback.controller;
            if (fragment.running) {
                // While running, only open channels get the new filter sent right away
                if (fragment.channelSettingsDialog.getChannelParams(0).channelState == 1) {
                    fragment.channelSettingsDialog.getChannelParams(0).filterConfig = ch1FilterConfig;
                    fragment.controller.setFilter(fragment.channelSettingsDialog.getChannelParams(0));
                }
                if (fragment.channelSettingsDialog.getChannelParams(1).channelState == 1) {
                    fragment.channelSettingsDialog.getChannelParams(1).filterConfig = ch2FilterConfig;
                    fragment.controller.setFilter(fragment.channelSettingsDialog.getChannelParams(1));
                }
            } else {
                // When not running, both channels get the new filter whatever their state, and
                // nothing is sent to the controller.
                fragment.channelSettingsDialog.getChannelParams(0).filterConfig = ch1FilterConfig;
                fragment.channelSettingsDialog.getChannelParams(1).filterConfig = ch2FilterConfig;
            }
        }
        fs.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
