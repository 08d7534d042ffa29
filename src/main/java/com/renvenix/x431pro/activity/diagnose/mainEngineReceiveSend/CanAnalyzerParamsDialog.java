/*
 * Non-cancelable dialog for setting CAN channel parameters. It inflates a layout holding CH1 and
 * CH2 setting views, styles the cancel button, wires cancel to dismiss, and wires confirm to
 * CanAnalyzerParamsConfirmListener. CH1 is configured with fixed pins and SW support, and CH2 with
 * free pins. Callers set listener to receive the result. The confirm handler casts that listener
 * to FilterDialogCallback to reach the fragment it updates.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import app.can.listener.CanChannelParams;
import app.can.listener.DismissClickListener;
import app.dialog.BaseDialog;

/**
 * 功能：设置与修改协议参数
 */
public final class CanAnalyzerParamsDialog extends BaseDialog {
    /**
     * Set by the caller; if it is null, confirming only closes the dialog. ParamsChangedListener
     * declares no methods, so it serves only as a type.
     */
    public ParamsChangedListener listener;
    public CanAnalyzerParamsSettingView ch1SettingView, ch2SettingView;

    public CanAnalyzerParamsDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(R.layout.dialog_can_analyzer_params_setting_layout);
        Button cancelButton = (Button) findViewById(R.id.bt_cancel);
        Button confirmButton = (Button) findViewById(R.id.btn_confirm);
        // 取消按钮背景：按下、可用、不可用三种状态
        StateListDrawable drawable = new StateListDrawable();
        int[] pressedState = {android.R.attr.state_pressed};
        Resources pressedResources = mContext.getResources();
        com.baidu.location.b.OutlinedHelpers.addThemeDrawable(mContext, R.attr.bottom_button_bg_pressed, pressedResources, drawable, pressedState);
        int[] enabledState = {android.R.attr.state_enabled};
        Resources enabledResources = mContext.getResources();
        com.baidu.location.b.OutlinedHelpers.addThemeDrawable(mContext, R.attr.bottom_button_bg, enabledResources, drawable, enabledState);
        int[] disabledState = {-android.R.attr.state_enabled};
        Resources disabledResources = mContext.getResources();
        com.baidu.location.b.OutlinedHelpers.addThemeDrawable(mContext, R.attr.bottom_button_bg_disable, disabledResources, drawable, disabledState);
        // The empty state set matches any state. It is added last because StateListDrawable uses
        // the first entry that matches, so this acts as the fallback.
        drawable.addState(new int[0], mContext.getResources().getDrawable(AppUtils.resolveAttrResourceId(mContext, R.attr.bottom_button_bg)));
        cancelButton.setBackground(drawable);
        cancelButton.setOnClickListener(new DismissClickListener(this));
        confirmButton.setOnClickListener(new CanAnalyzerParamsConfirmListener(this));
        ch1SettingView = (CanAnalyzerParamsSettingView) findViewById(R.id.ch1_params_setting_view);
        ch1SettingView.setChannelNumber(1);
        ch1SettingView.setFixPin(true);
        ch1SettingView.setSupportSW(true);
        ch1SettingView.setChannel(0);
        ch1SettingView.setChTitle("CH1");
        ch2SettingView = (CanAnalyzerParamsSettingView) findViewById(R.id.ch2_params_setting_view);
        ch2SettingView.setChannel(1);
        ch2SettingView.setFixPin(false);
        ch2SettingView.setChTitle("CH2");
        ch2SettingView.setChannelNumber(2);
    }

    @Override
    public View getContentView() {
        // The content comes from the layout set in the constructor, not from this method.
        return null;
    }

    /**
     * 更新CH1/CH2设置视图
     */
    public void updateChannelMode(int mode, int bridge) {
        // Only mode is used, and bridge has no effect.
        ch1SettingView.updateTextSize(mode);
        ch2SettingView.updateTextSize(mode);
    }

    public CanChannelParams getChannelParams(int index) {
        // Index 0 selects CH1, and any other value selects CH2.
        CanAnalyzerParamsSettingView view = index == 0 ? ch1SettingView : ch2SettingView;
        return view.getChSettingParams();
    }

    public interface ParamsChangedListener {
    }
}
