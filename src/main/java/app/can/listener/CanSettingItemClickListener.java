/*
 * Handles a pick from a CAN analyzer settings list. The listener is bound to one control; on a
 * click it finds which of the setting view's controls that is by reference, writes the value at
 * the clicked position of a ConfigArrays table into the channel one or channel two parameters, and
 * shows the matching label on the control. The clicked position indexes both a ConfigArrays table
 * and the label array, so the list order must match both. Channel one's protocol pick also locks
 * or unlocks its mode and baud rate controls. Channel two refuses a pin already held by its other
 * pin setting.
 */
package app.can.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanCommandHelper;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerSettingView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import config.ConfigArrays;
import toast.ToastUtils;

import java.util.Objects;

/**
 * Holds nothing beyond its three constructor values; every change goes into the parameter objects
 * of settingView.
 */
public final class CanSettingItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Owns the controls and the channelOneParams and channelTwoParams objects that each click
     * changes in place.
     */
    public final CanAnalyzerSettingView settingView;
    /**
     * Compared by reference against the setting view's controls to pick a branch. It must be a
     * CheckBox, since it is cast before any branch runs and receives the label at the end.
     */
    public final View targetView;
    /**
     * Labels indexed by the clicked position; values[i] becomes the control's text after the
     * parameters are updated.
     */
    public final String[] values;

    /**
     * If targetView matches none of the controls, no parameter changes, but the label is still set
     * and the click is still tracked.
     */
    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        CanSettingItemClickListener canSettingItemClickListener = this;
        View view2 = canSettingItemClickListener.targetView;
        CheckBox checkBox = (CheckBox) view2;
        CanChannelParams canChannelParams;
        if (view2 == canSettingItemClickListener.settingView.channelOneModeView) {
            canSettingItemClickListener.settingView.channelOneParams.pinMode = ConfigArrays.values(5)[i];
        } else if (view2 == canSettingItemClickListener.settingView.channelOneFormatView) {
            canChannelParams = canSettingItemClickListener.settingView.channelOneParams;
            canChannelParams.frameType = ConfigArrays.values(2)[i];
        } else if (view2 == canSettingItemClickListener.settingView.channelOneProtocolView) {
            // Only position 1 shows the extra layout. Any other position hides it with INVISIBLE
            // (4), which keeps its space in the layout; 0 is VISIBLE.
            if (i == 1) {
                canSettingItemClickListener.settingView.channelOneExtraLayout.setVisibility(0);
            } else {
                canSettingItemClickListener.settingView.channelOneExtraLayout.setVisibility(4);
            }
            // Protocol type 3 forces a fixed mode and baud rate
            if (ConfigArrays.values(3)[i] == 3) {
                // The locked case fixes the mode at 5 and the baud rate at 10. It writes baudRate
                // and maxIdHex from the same value so they agree, and disables both selectors so
                // neither can be changed.
                canSettingItemClickListener.settingView.channelOneParams.pinMode = 5;
                canSettingItemClickListener.settingView.channelOneModeView.setText(CanCommandHelper.getSampleRange(5));
                canSettingItemClickListener.settingView.channelOneModeSelector.setEnabled(false);
                canSettingItemClickListener.settingView.channelOneBaudRateView.setText(CanCommandHelper.getBaudRateName(10, canSettingItemClickListener.settingView.context));
                CanChannelParams canChannelParams2 = canSettingItemClickListener.settingView.channelOneParams;
                canChannelParams2.baudRate = 10;
                canChannelParams2.maxIdHex = CanCommandHelper.getBaudRateHex(10);
                canSettingItemClickListener.settingView.channelOneBaudRateView.setEnabled(false);
            } else {
                // Leaving the locked case resets the mode to 3 and re-enables the selectors.
                // baudRate and maxIdHex keep their previous values, which may still be the forced
                // 10.
                canSettingItemClickListener.settingView.channelOneParams.pinMode = 3;
                canSettingItemClickListener.settingView.channelOneModeView.setText(CanCommandHelper.getSampleRange(3));
                canSettingItemClickListener.settingView.channelOneModeSelector.setEnabled(true);
                canSettingItemClickListener.settingView.channelOneBaudRateView.setEnabled(true);
            }
            // The protocol itself is stored after the mode and baud rate side effects, in both
            // cases.
            canChannelParams = canSettingItemClickListener.settingView.channelOneParams;
            canChannelParams.protocol = ConfigArrays.values(3)[i];
        } else if (view2 == canSettingItemClickListener.settingView.channelOneOptionView) {
            canChannelParams = canSettingItemClickListener.settingView.channelOneParams;
            canChannelParams.dataBaudRate = ConfigArrays.values(14)[i];
            Objects.requireNonNull(canChannelParams);
        } else if (view2 == canSettingItemClickListener.settingView.channelOneBaudRateView) {
            // Baud rate and maxIdHex come from the same table entry, so picking position i keeps
            // the two consistent. Channel two uses the same pairing.
            canSettingItemClickListener.settingView.channelOneParams.baudRate = ConfigArrays.values(11)[i];
            canChannelParams = canSettingItemClickListener.settingView.channelOneParams;
            canChannelParams.maxIdHex = CanCommandHelper.getBaudRateHex(ConfigArrays.values(11)[i]);
        } else if (view2 == canSettingItemClickListener.settingView.channelOneSamplingView) {
            canSettingItemClickListener.settingView.channelOneParams.acquisitionMode = ConfigArrays.values(2)[i];
        } else if (view2 == canSettingItemClickListener.settingView.channelTwoHighPinView) {
            // A pin already used as the low pin cannot be the high pin
            if (canSettingItemClickListener.settingView.channelTwoParams.canLPin == ConfigArrays.values(13)[i]) {
                // On a conflict a toast is shown and the method returns early, so neither the pin
                // nor the label changes. Tracking is called here because the early return skips
                // the tracking call at the end.
                ToastUtils.show(canSettingItemClickListener.settingView.context, R.string.can_analyzer_low_pin_set);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            canSettingItemClickListener.settingView.channelTwoParams.canHPin = ConfigArrays.values(13)[i];
        } else if (view2 == canSettingItemClickListener.settingView.channelTwoLowPinView) {
            // Mirrors the high pin check. For example, if canHPin already holds the table value at
            // position 2, clicking position 2 here leaves canLPin and the label unchanged.
            if (canSettingItemClickListener.settingView.channelTwoParams.canHPin == ConfigArrays.values(13)[i]) {
                ToastUtils.show(canSettingItemClickListener.settingView.context, R.string.can_analyzer_high_pin_set);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            canSettingItemClickListener.settingView.channelTwoParams.canLPin = ConfigArrays.values(13)[i];
        } else if (view2 == canSettingItemClickListener.settingView.channelTwoProtocolView) {
            // Channel two's protocol only toggles its extra layout. Unlike channel one, it neither
            // forces nor unlocks the mode and baud rate.
            if (i == 1) {
                canSettingItemClickListener.settingView.channelTwoExtraLayout.setVisibility(0);
            } else {
                canSettingItemClickListener.settingView.channelTwoExtraLayout.setVisibility(4);
            }
            canChannelParams = canSettingItemClickListener.settingView.channelTwoParams;
            canChannelParams.protocol = ConfigArrays.values(3)[i];
        } else if (view2 == canSettingItemClickListener.settingView.channelTwoFormatView) {
            canChannelParams = canSettingItemClickListener.settingView.channelTwoParams;
            canChannelParams.frameType = ConfigArrays.values(2)[i];
        } else if (view2 == canSettingItemClickListener.settingView.channelTwoOptionView) {
            canChannelParams = canSettingItemClickListener.settingView.channelTwoParams;
            canChannelParams.dataBaudRate = ConfigArrays.values(14)[i];
            Objects.requireNonNull(canChannelParams);
        } else if (view2 == canSettingItemClickListener.settingView.channelTwoBaudRateView) {
            canSettingItemClickListener.settingView.channelTwoParams.baudRate = ConfigArrays.values(11)[i];
            canChannelParams = canSettingItemClickListener.settingView.channelTwoParams;
            canChannelParams.maxIdHex = CanCommandHelper.getBaudRateHex(ConfigArrays.values(11)[i]);
        } else if (view2 == canSettingItemClickListener.settingView.channelTwoSamplingView) {
            canSettingItemClickListener.settingView.channelTwoParams.acquisitionMode = ConfigArrays.values(2)[i];
        }
        // Reached on every path except the two pin conflicts, so the label changes only when a
        // value was accepted.
        checkBox.setText(canSettingItemClickListener.values[i]);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    /**
     * Stores the references as given; nothing is checked until a click arrives.
     */
    public CanSettingItemClickListener(CanAnalyzerSettingView canAnalyzerSettingView, View view, String[] strArr) {
        this.settingView = canAnalyzerSettingView;
        this.targetView = view;
        this.values = strArr;
    }
}
