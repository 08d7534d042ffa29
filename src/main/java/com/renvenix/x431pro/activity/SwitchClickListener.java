/*
 * One click listener shared by several screens. The constructor stores a target and a type, and
 * onClick casts the target to the class that type expects and acts on it. Types 0 to 3 forward a
 * base activity click, switch a chart, send an ECU dialog command and cancel a cloud copy. Any
 * other type switches the main activity to the upgrade screen. A target that does not match its
 * type fails with a ClassCastException at click time.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import diag.chart.SohLeftChartGenerator;
import command.CommandSender;
import app.cloud2.CloudFileViewModel;
import app.ecu.update.DownloadEcuDialog;

import java.util.concurrent.ExecutorService;

public final class SwitchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public SwitchClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                BaseActivity baseActivity = (BaseActivity) target;
                boolean enabled = BaseActivity.downloading;
                baseActivity.onViewClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            case 1:
                ((SohLeftChartGenerator)target).selectChartType("battery_diff");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            case 2:
                DownloadEcuDialog downloadEcuDialog = (DownloadEcuDialog)target;
                String currentZipPath = DownloadEcuDialog.currentZipPath;
                CommandSender commandSender = downloadEcuDialog.commandSender;
                // The command is sent only when the dialog has a sender, and the click is tracked
                // either way.
                if (commandSender != null) {
                    commandSender.sendCommand("82", new byte[]{(byte)0, (byte)0, (byte)1, (byte)2});
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            case 3:
                CloudFileViewModel cloudFileViewModel = (CloudFileViewModel)target;
                // Cancel order: drop queued files and close the progress dialog first, then stop
                // the worker pool, cancel every transfer, and clean up with the model's context.
                // The dialog must exist, since it is dismissed without a null check. This case
                // does not call the analytics tracker.
                cloudFileViewModel.pendingFiles.clear();
                Dialog copyProgressDialog = cloudFileViewModel.copyProgressDialog;
                copyProgressDialog.dismiss();
                if (cloudFileViewModel.downloading) {
                    ExecutorService executorService = cloudFileViewModel.executor;
                    if (executorService != null) {
                        executorService.shutdownNow();
                    }
                }
                transfer.TransferManager.Holder.INSTANCE.cancelAll();
                if (cloudFileViewModel.downloading) {
                    Context context = cloudFileViewModel.context;
                    if (context != null) {
                        cloudFileViewModel.cleanUp(context);
                    }
                }
                return;
            default:
                // An activity other than the main activity is taken to be hosted by it, and its
                // parent is cast without a check.
                Activity activity = (Activity)target;
                if (!(activity instanceof MainActivity)) {
                    activity = activity.getParent();
                }
                ((MainActivity)activity).switchActivity(UpgradeActivity.class, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
        }
    }


}
