/*
 * Gates the management fragment's remote diagnosis entry on a login check, then reports the click
 * to the analytics auto-tracker in both branches.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;
import app.device2.LoginHelper;
import toast.ToastUtils;

/**
 * 未登录且没有用户 ID 时提示登录，否则进入入口
 */
public final class LoginGateClickListener implements View.OnClickListener {
    public final ManagementFragment fragment;

    public LoginGateClickListener(ManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Either condition is enough. A stored non-empty user_id opens remote diagnosis even when
        // the login check is false. The empty-string default for a missing key counts as no user.
        if (LoginHelper.isLoggedIn(fragment.mContext) || !StringUtils.isEmpty(PreferenceStore.getInstance(fragment.mContext).getStringOrDefault("user_id", ""))) {
            fragment.entryHandler.openRemoteDiagnosis();
        } else {
            ToastUtils.showTip(fragment.mContext, R.string.login_tip);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
