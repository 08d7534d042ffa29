/*
 * Click handler on the management fragment that picks one stored serial number from preferences
 * and either starts heavy-duty diagnosis with it or shows a toast. The click is tracked in both
 * cases.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;
import launcher.MaxFixLauncher;
import toast.ToastUtils;

/**
 * 优先使用重卡序列号，其次使用车+重卡序列号启动诊断；都没有时提示注册接头。
 */
public final class HdFixClickListener implements View.OnClickListener {
    public final ManagementFragment fragment;

    public HdFixClickListener(ManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The fragment's context field is used for every preference read, for the launch and for
        // the toast.
        Context context = fragment.mContext;
        boolean launcherEnabled = MaxFixLauncher.useMaxHd;
        String Sn = PreferenceStore.getInstance(context).getString("carAndHeavydutySerialNo");
        PreferenceStore.getInstance(context).getString("carSerialNo");
        String heavyMBoxSn = PreferenceStore.getInstance(context).getString("heavydutySerialNo");
        // Starts empty, so the toast branch runs when both stored values are empty; for example, a
        // heavy-duty value "" and a combined value "A1" gives "A1".
        String value = "";
        if (!TextUtils.isEmpty(heavyMBoxSn)) {
            value = heavyMBoxSn;
        } else if (!TextUtils.isEmpty(Sn)) {
            value = Sn;
        }

        if (!TextUtils.isEmpty(value)) {
            MaxFixLauncher.startDiagnosticHd(context, value, null, null);
        } else {
            ToastUtils.showToast(context, R.string.register_matco_connector);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
