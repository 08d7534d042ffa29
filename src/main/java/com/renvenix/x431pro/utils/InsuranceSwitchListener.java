/*
 * Reacts to the insurance-report switch in the data subscription dialog. Turning it on needs
 * network access and a logged-in user; if either check fails, the switch is set back off.
 * Otherwise it builds the subscription page address from the dialog's H5 base address and serial
 * number and opens that page. A result of -1 from the page turns the switch off again and swaps
 * the company view for the report view. Every path ends by recording the click.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.TesterInfoDropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.LoginHelper;
import callback.ResultCallback;
import app.util2.CoreUtils;

public final class InsuranceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DataSubscriptionUtil parentDialog;
    public final Context context;
    public final Switch switchView;
    public final View view;
    public final TesterInfoDropdownEditText editText;

    public InsuranceSwitchListener(DataSubscriptionUtil parentDialog, Context context, Switch switchView, View view, TesterInfoDropdownEditText editText) {
        this.parentDialog = parentDialog;
        this.context = context;
        this.switchView = switchView;
        this.view = view;
        this.editText = editText;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CoreUtils.logInfo("alex", "upload insurance report isChecked:" + isChecked);
        if (isChecked) {
            //请求H5保险报告
            if (!NetworkUtils.isNetworkAvailable(context) || !LoginHelper.requireLogin(parentDialog.context, 1)) {
                switchView.setChecked(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
            String url = DataSubscriptionUtil.buildSubscribeUrl(context, parentDialog.h5Url, "insurance", parentDialog.serialNo);
            DataSubscriptionUtil.openWebPage(parentDialog, context, url,
                    context.getString(R.string.data_subscribe_title), view, editText, new ResultCallback() {
                @Override
                public void onResult(int i, Object o) {
                    // Any other result code leaves the switch on.
                    if (i == -1) {
                        switchView.setChecked(false);
                        view.findViewById(R.id.view_insurance_report).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.view_insurance_company).setVisibility(View.GONE);
                    }
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
