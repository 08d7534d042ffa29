/*
 * Handles clicks on the main button of EcuUpgradeDialog2 by reading and changing that dialog's
 * public fields. When hasRebrush or needRetryDownload is set, a first click builds and saves the
 * flash report and a later click closes the dialog and sends command "82". Otherwise the click
 * must pass checks on stage, free space, a checked ECU and network. It then either restarts the
 * download round directly or stores a history query in flashTask and issues request 10. Every exit
 * path records the click with SensorsDataAutoTrackHelper.
 */
package app.ecu.update;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import app.download3.DownloadTaskManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import chery.report.ConnectivityUtils;
import chery.report.ReportUtils;
import files.FileUtils2;

/**
 * 点击下载
 */
public final class DownloadClickListener implements View.OnClickListener
{
    public final EcuUpgradeDialog2 dialog;

    public DownloadClickListener(EcuUpgradeDialog2 ecuupgradedialog2)
    {
        dialog = ecuupgradedialog2;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Stays 0 and is only used to build the command payload below.
        byte byte0 = 0;
        // With either flag set, the button stops starting downloads and instead closes out the
        // session in two presses.
        if (dialog.hasRebrush || dialog.needRetryDownload) {
            // An empty reportTime marks the first press: the report is built from the adapter
            // items, its test time is stored and the report saved, and the dialog stays open.
            if(TextUtils.isEmpty(dialog.reportTime)) {
                dialog.reportTime = ConnectivityUtils.buildResultJson("", dialog.ecuAdapter.items);
                String s = ConnectivityUtils.getTestTime(dialog.reportTime);
                ReportUtils.flashReportsInfo.setReportTestTime(s);
                dialog.saveFlashReport();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            dialog.dismiss();
            // The payload is the four bytes 0, 0, 1, 0.
            dialog.diagSender.sendCommand("82", new byte[] {
                byte0, byte0, 1, byte0
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Any stage other than 0 refuses the click; the branch below sets stage 1, so a second
        // click during a download lands here.
        if (dialog.stage != 0) {
            NToast.shortToast(dialog.context, R.string.chery_vds_can_not_opration);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Requires at least 200 in whatever unit FileUtils2.getAvailableSize reports.
        if (FileUtils2.getAvailableSize() < 200L) {
            NToast.shortToast(dialog.context, R.string.chery_vds_sdcard_not_enough);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        boolean flag = false;
        // Scans every row without stopping early; one checked item is enough to pass.
        for (int i = 0; i < dialog.ecuAdapter.getCount(); i++) {
            if (dialog.ecuAdapter.items.get(i).isChecked()) {
                flag = true;
            }
        }

        if (!flag) {
            NToast.shortToast(dialog.context, R.string.chery_vds_one_least);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(dialog.context))
        {
            NToast.shortToast(dialog.context, R.string.common_network_unavailable);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Visibility 0 is View.VISIBLE.
        if (dialog.historyTitleLayout.getVisibility() == 0 || dialog.isReplacementTask) {
            dialog.stage = 1;
            dialog.flowState = 0;
            dialog.operationButton.setEnabled(false);
            dialog.selectAllBox.setEnabled(false);
            // With an empty adapter the stage stays 1 and both controls stay disabled, so later
            // clicks hit the stage check above.
            if (dialog.ecuAdapter.getCount() > 0) {
                dialog.needRetryDownload = false;
                dialog.pendingTaskCount = 0;
                // Old tasks are cleared and the pending count zeroed before queryDownloadAddress
                // runs, so earlier tasks are not carried into this round.
                DownloadTaskManager.getInstance(dialog.context).clearTasks();
                dialog.queryDownloadAddress();
            }
        } else {
            Context context = dialog.context;
            boolean flag1 = false;
            LoadingDialog.showLoadingInternal(context, context.getString(R.string.waiting), flag1);
            // Builds the history query; with ECUs A and C checked it becomes
            // {"Vin":vinCode,"Detail":[{"Ecu":"A"},{"Ecu":"C"}]}, and unchecked rows are left out.
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("Vin", dialog.vinCode);
                JSONArray jsonarray = new JSONArray();
                for (int j = 0; j < dialog.ecuAdapter.items.size(); j++) {
                    if (dialog.ecuAdapter.items.get(j).isChecked()) {
                        JSONObject jsonobject1 = new JSONObject();
                        jsonobject1.put("Ecu", dialog.ecuAdapter.items.get(j).getEcu());
                        jsonarray.put(jsonobject1);
                    }
                }

                jsonobject.put("Detail", jsonarray);
                dialog.flashTask.historyQuery = jsonobject.toString();
                // historyQuery must be set before request 10 is issued.
                dialog.flashTask.request(10);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
