package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

import app.can.listener.CanAnalyzerSettingClickListener;
import app.can.listener.CanChannelParams;
import app.can.listener.CanParamsRadioListener;
import app.can.listener.CanSettingItemClickListener;
import app.can.listener.CanSettingSelect10ClickListener;
import app.can.listener.CanSettingSelect11ClickListener;
import app.can.listener.CanSettingSelect12ClickListener;
import app.can.listener.CanSettingSelect1ClickListener;
import app.can.listener.CanSettingSelect2ClickListener;
import app.can.listener.CanSettingSelect3ClickListener;
import app.can.listener.CanSettingSelect4ClickListener;
import app.can.listener.CanSettingSelect5ClickListener;
import app.can.listener.CanSettingSelect6ClickListener;
import app.can.listener.CanSettingSelect7ClickListener;
import app.can.listener.CanSettingSelect8ClickListener;
import app.can.listener.CanSettingSelect9ClickListener;
import app.dialog.SpinnerPopup;

import java.util.Arrays;

/**
 * 功能：CAN分析仪参数设置页（CH1、CH2）。打开或关闭通道时通知设置监听。
 */
public final class CanAnalyzerSettingView extends LinearLayout {

    /** Told when the user opens or closes a channel. */
    public interface SettingListener {
    }

    public SettingListener listener;
    /** The same listener, as the page's buttons call it. */
    public FilterListener settingListener;
    public Context context;
    public CanAnalyzerParamsSettingView ch1SettingView, ch2SettingView;
    /** CH1's and CH2's parameters and state groups, under the names the page's listeners use. */
    public CanChannelParams channel1Params, channel2Params, chiParams, chiiParams, channelOneParams, channelTwoParams;
    public RadioGroup chiStateGroup, chiiStateGroup, stateRadioGroup;
    /** Each channel's ID filter; its OK button stores the filter on the channel. */
    public CanAnalyzerSettingFilterSelector chiFilterSelector, chiiFilterSelector;
    /** The lists the channels' fields offer. */
    public String[] fdProtocolOptions, baudRateOptions, dataBaudRateOptions, pinOptions, acquisitionOptions, resistorOptions;
    /** Both channels' fields, under the names the page's option listeners use. */
    public CheckBox channelOneModeView, channelOneModeSelector, channelOneFormatView, channelOneProtocolView,
            channelOneOptionView, channelOneBaudRateView, channelOneSamplingView;
    public CheckBox channelTwoHighPinView, channelTwoLowPinView, channelTwoFormatView, channelTwoProtocolView,
            channelTwoOptionView, channelTwoBaudRateView, channelTwoSamplingView;
    public View channelOneExtraLayout, channelTwoExtraLayout;
    /** CH1's and CH2's parameters as the apply button hands them on. */
    public CanChannelParams firstSettings, secondSettings;
    /** True while the page itself changes a channel's state, so the listener is not told. */
    private boolean updating;

    public CanAnalyzerSettingView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        // CH1 is index 0 with a fixed pin and SW support; CH2 is index 1 with free pins.
        ch1SettingView = new CanAnalyzerParamsSettingView(context, null);
        ch1SettingView.setChannelNumber(1);
        ch1SettingView.setFixPin(true);
        ch1SettingView.setSupportSW(true);
        ch1SettingView.setChannel(0);
        ch1SettingView.setChTitle("CH1");
        ch2SettingView = new CanAnalyzerParamsSettingView(context, null);
        ch2SettingView.setChannelNumber(2);
        ch2SettingView.setFixPin(false);
        ch2SettingView.setChannel(1);
        ch2SettingView.setChTitle("CH2");
        addView(ch1SettingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(ch2SettingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        watchState(ch1SettingView);
        watchState(ch2SettingView);
        channel1Params = chiParams = channelOneParams = ch1SettingView.getChSettingParams();
        channel2Params = chiiParams = channelTwoParams = ch2SettingView.getChSettingParams();
        firstSettings = channel1Params;
        secondSettings = channel2Params;
        bindOptionFields(ch1SettingView, ch2SettingView);
        chiStateGroup = ch1SettingView.stateGroup;
        chiiStateGroup = stateRadioGroup = ch2SettingView.stateGroup;
        chiFilterSelector = new CanAnalyzerSettingFilterSelector(context);
        chiFilterSelector.setFilterSelectListener(new DiagnoseFilterSelectedListener(this));
        chiiFilterSelector = new CanAnalyzerSettingFilterSelector(context);
        chiiFilterSelector.setFilterSelectListener(new SettingFilterSelectedListener(this));
        addView(chiFilterSelector, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(chiiFilterSelector, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Button applyButton = new Button(context);
        applyButton.setId(R.id.btn_confirm);
        applyButton.setText(R.string.confirm);
        applyButton.setOnClickListener(new CanAnalyzerSettingClickListener(this));
        addView(applyButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The apply button: the edit and bus message pages take both channels' parameters. */
    public static void applySettings(CanAnalyzerSettingView view, CanChannelParams first, CanChannelParams second) {
        if (view.settingListener != null) {
            view.settingListener.onSettingsApplied(first, second);
        }
    }

    /** Each field of both channels opens its list through this page's option listeners. */
    private void bindOptionFields(CanAnalyzerParamsSettingView one, CanAnalyzerParamsSettingView two) {
        fdProtocolOptions = one.fdProtocolOptions;
        baudRateOptions = one.baudRateOptions;
        dataBaudRateOptions = one.dataBaudRateOptions;
        pinOptions = one.pinOptions;
        acquisitionOptions = one.acquisitionOptions;
        resistorOptions = one.resistorOptions;
        channelOneModeView = one.canHCheckBox;
        channelOneModeSelector = one.canLCheckBox;
        channelOneFormatView = one.terminalResistorCheckBox;
        channelOneProtocolView = one.protocolCheckBox;
        channelOneOptionView = one.dataBaudRateCheckBox;
        channelOneBaudRateView = one.baudRateCheckBox;
        channelOneSamplingView = one.acquisitionCheckBox;
        channelOneExtraLayout = one.dataBaudRateLayout;
        channelTwoHighPinView = two.canHCheckBox;
        channelTwoLowPinView = two.canLCheckBox;
        channelTwoFormatView = two.terminalResistorCheckBox;
        channelTwoProtocolView = two.protocolCheckBox;
        channelTwoOptionView = two.dataBaudRateCheckBox;
        channelTwoBaudRateView = two.baudRateCheckBox;
        channelTwoSamplingView = two.acquisitionCheckBox;
        channelTwoExtraLayout = two.dataBaudRateLayout;
        channelOneProtocolView.setOnClickListener(new CanSettingSelect1ClickListener(this));
        channelOneBaudRateView.setOnClickListener(new CanSettingSelect2ClickListener(this));
        channelOneOptionView.setOnClickListener(new CanSettingSelect3ClickListener(this));
        channelTwoHighPinView.setOnClickListener(new CanSettingSelect4ClickListener(this));
        channelOneSamplingView.setOnClickListener(new CanSettingSelect5ClickListener(this));
        channelOneFormatView.setOnClickListener(new CanSettingSelect6ClickListener(this));
        channelTwoFormatView.setOnClickListener(new CanSettingSelect7ClickListener(this));
        channelTwoBaudRateView.setOnClickListener(new CanSettingSelect8ClickListener(this));
        // CH2 has no single-wire support, so its protocol list is the fixed pair.
        channelTwoProtocolView.setOnClickListener(new CanSettingSelect9ClickListener(this));
        channelTwoOptionView.setOnClickListener(new CanSettingSelect10ClickListener(this));
        channelTwoLowPinView.setOnClickListener(new CanSettingSelect11ClickListener(this));
        channelTwoSamplingView.setOnClickListener(new CanSettingSelect12ClickListener(this));
    }

    /** Opens a field's list under it; CanSettingItemClickListener applies the pick. */
    public static void showOptionPopup(CanAnalyzerSettingView view, String[] options, View field) {
        SpinnerPopup popup = new SpinnerPopup(view.context);
        popup.width = field.getWidth();
        popup.itemClickListener = new CanSettingItemClickListener(view, field, options);
        popup.showListDropDown(field, Arrays.asList(options));
    }

    private void watchState(final CanAnalyzerParamsSettingView view) {
        final CanParamsRadioListener paramsListener = new CanParamsRadioListener(view);
        view.stateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                paramsListener.onCheckedChanged(group, checkedId);
                if (!updating && listener != null) {
                    ((FilterListener) listener).onStateChanged(view.getChSettingParams(),
                            checkedId == R.id.rb_state_open ? 1 : 2);
                }
            }
        });
    }

    public void setSettingListener(SettingListener listener) {
        this.listener = listener;
        this.settingListener = (FilterListener) listener;
    }

    public CanChannelParams getChiSettingParams() {
        return ch1SettingView.getChSettingParams();
    }

    public CanChannelParams getChiiSettingParams() {
        return ch2SettingView.getChSettingParams();
    }

    /** Index 0 gives CH1's parameters, any other index CH2's. */
    public CanChannelParams getChannelParams(int index) {
        return index == 0 ? getChiSettingParams() : getChiiSettingParams();
    }

    /** Shows the state the connector reported for a channel: 1 open, otherwise closed. */
    public void updateState(CanChannelParams params, int state) {
        updating = true;
        viewOf(params).setChannelState(state);
        updating = false;
    }

    /** Shows the baud rate the connector detected, given as hex. */
    public void updateBaudRate(CanChannelParams params, String baudRateHex) {
        viewOf(params).setBaudRate(baudRateHex);
    }

    private CanAnalyzerParamsSettingView viewOf(CanChannelParams params) {
        return params == getChiSettingParams() ? ch1SettingView : ch2SettingView;
    }
}
