/*
 * Screen that lists predicted faults for the current vehicle and lets the user close it or save a
 * PDF report. onCreate has PredictaFixHelper fill the expandable list and header title, and sets
 * the subtitle from the plate and VIN lines. It also registers a receiver for two report-result
 * actions, and each broadcast goes back to the helper along with this activity. The receiver stays
 * registered until onDestroy.
 */
package com.renvenix.x431pro.module.CarTechIQ;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import diagnose.predictafix.PredictaFixHelper;

import app.diag.DiagnoseFlowManager;

public class PredictaFixActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_predicta_fix);
        PredictaFixHelper.getInstance(mContext).showFaultList(mContext, (ExpandableListView) findViewById(R.id.expandableListView), (TextView) findViewById(R.id.tv_head_title));
        setTitleLeftVisible(false);
        setSubTitle(DiagnoseFlowManager.getInstance().getPlateAndVinLines());
        // The left title button is always hidden; the right one is hidden only when the throttle
        // flag is set.
        if (GDApplication.isThrottle) {
            setTitleRightVisible(false);
        }
        // Index 0 is close and index 1 is save, matching the cases in onBottomMenuClick.
        setBottomTextsAndMenus(new String[]{}, R.string.select_close, R.string.profile_btn_save);
        IntentFilter intentFilter = new IntentFilter("com.renvenix.report.action_result");
        intentFilter.addAction("com.renvenix.cloudreport.action.result");
        // Registered as not exported, so broadcasts sent by other apps do not reach it.
        ContextCompat.registerReceiver(mContext, statusReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(statusReceiver);
    }

    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // PredictaFixActivity.this is passed because inside the anonymous receiver plain this
            // is the BroadcastReceiver.
            PredictaFixHelper.getInstance(context).onReportResult(PredictaFixActivity.this, intent);
        }
    };

    @Override
    public void onBottomMenuClick(int buttonId, View v) {
        super.onBottomMenuClick(buttonId, v);
        switch (buttonId) {
            case 0:
                finish();
                break;
            case 1:
                // The save button is disabled before report generation starts, so repeated taps
                // cannot start another report.
                setBottomButtonEnabled(1, false);
                PredictaFixHelper.getInstance(mContext).generatePdfReport(mContext);
                break;
            default:
                break;
        }
    }

}
