/*
 * Handles the skip button of EcuUpgradeDialog2, deciding from forced-update rows, the adapter mode
 * and the dialog stage whether a skip is allowed. During stage 1 a skip needs confirmation, then
 * cancels all running downloads and saves the flash report. Outside stage 1 the click either
 * finishes a hasRebrush session in two presses, saves the report, or restarts the download round
 * when a retry is pending. Refusals show a toast, and every path records the click with
 * SensorsDataAutoTrackHelper.
 */
package app.ecu.update;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.ConfirmDialog;
import app.download3.DownloadTask;
import app.download3.DownloadTaskManager;

import java.util.Set;

import chery.report.ConnectivityUtils;
import chery.report.EcuUpgradeTask;
import chery.report.ReportUtils;
import chery.report.SoftDownloadBean;

/**
 * 处理跳过点击事件
 *
 */
public final class UpgradeSkipClickListener implements View.OnClickListener
{
    public final EcuUpgradeDialog2 dialog;

    public UpgradeSkipClickListener(EcuUpgradeDialog2 ecuupgradedialog2)
    {
        dialog = ecuupgradedialog2;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        boolean flag = false;
        boolean flag1 = false;
        boolean flag2;
        // flag1 is set when any row is a forced update; flag is set only when a forced row also
        // has state 0.
        for(int i = 0; i < dialog.ecuAdapter.getCount(); i++) {
            EcuUpgradeTask updateinfo = dialog.ecuAdapter.items.get(i);
            if (updateinfo.isForceUpdate()) {
                flag1 = true;
            }
            if(updateinfo.getState() == 0 && updateinfo.isForceUpdate()) {
                flag = true;
            }
        }

        int state = dialog.ecuAdapter.mode;
        // For example, mode 12 with no forced row in state 0 gives flag2 true, which also skips
        // the stage-1 branch below.
        flag2 = !flag && (0 == state || 12 == state);
        if(1 == dialog.stage && !flag2) {
            // Confirmation is offered only in mode 1 or 2 and only when no row is forced at all.
            if((1 == state || 2 == state) && !flag1) {
                (new ConfirmDialog() {
                    @Override
                    public void onConfirm() {
                        EcuUpgradeDialog2 owner = UpgradeSkipClickListener.this.dialog;
                        // Sets mode 15 before cancelling the tasks.
                        owner.ecuAdapter.mode = 15;
                        DownloadTaskManager downloadtaskmanager = DownloadTaskManager.getInstance(owner.context);
                        // Each task in the manager's map gets its cancelled flag set and
                        // cancel(true) called; the map itself is not cleared here.
                        for(SoftDownloadBean bean : (Set<SoftDownloadBean>) downloadtaskmanager.tasks.keySet())
                        {
                            DownloadTask downloadtask = (DownloadTask)downloadtaskmanager.tasks.get(bean);
                            downloadtask.cancelled = true;
                            downloadtask.cancel(true);
                        }

                        // The report time is built only when it is empty, so a test time set
                        // earlier is kept.
                        if(TextUtils.isEmpty(UpgradeSkipClickListener.this.dialog.reportTime)) {
                            EcuUpgradeDialog2 current = UpgradeSkipClickListener.this.dialog;
                            current.reportTime = ConnectivityUtils.buildResultJson("", current.ecuAdapter.items);
                            String s = ConnectivityUtils.getTestTime(UpgradeSkipClickListener.this.dialog.reportTime);
                            ReportUtils.flashReportsInfo.setReportTestTime(s);
                        }
                        UpgradeSkipClickListener.this.dialog.saveFlashReport();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show(dialog.context, R.string.common_title_tips, R.string.chery_vds_flash_skip_tips, false);
            } else {
                NToast.shortToast(dialog.context, R.string.chery_vds_can_not_opration);
            }
        } else if(!flag1 || flag2) {
            // Mirrors the main button: a press with reportTime set sends the command, and a press
            // with it empty builds the report and sets reportPending.
            if(dialog.hasRebrush) {
                    if(!TextUtils.isEmpty(dialog.reportTime)) {
                        // 长度前缀（高字节、低字节）后接数据
                        byte abyte0[] = "FF".getBytes();
                        // With the two bytes of "FF" the frame is 0x00, 0x00, 0x02, 0x46, 0x46: a
                        // leading zero byte, the length split high and low, then the data.
                        byte abyte1[] = new byte[3 + abyte0.length];
                        abyte1[0] = 0;
                        abyte1[1] = (byte) (abyte0.length >> 8 & 0xff);
                        abyte1[2] = (byte) (abyte0.length & 0xff);
                        System.arraycopy(abyte0, 0, abyte1, 3, abyte0.length);
                        dialog.diagSender.sendCommand("82", abyte1);
                    } else {
                        dialog.reportPending = true;
                        dialog.reportTime = ConnectivityUtils.buildResultJson("", dialog.ecuAdapter.items);
                        String s1 = ConnectivityUtils.getTestTime(dialog.reportTime);
                        ReportUtils.flashReportsInfo.setReportTestTime(s1);
                        dialog.saveFlashReport();
                    }
            } else if(!dialog.needRetryDownload) {
                if(TextUtils.isEmpty(dialog.reportTime)) {
                    dialog.reportTime = ConnectivityUtils.buildResultJson("", dialog.ecuAdapter.items);
                    String s3 = ConnectivityUtils.getTestTime(dialog.reportTime);
                    ReportUtils.flashReportsInfo.setReportTestTime(s3);
                }
                dialog.saveFlashReport();
            } else if(NetworkUtils.isNetworkAvailable(dialog.context)) {
                dialog.stage = 1;
                dialog.flowState = 0;
                dialog.operationButton.setEnabled(false);
                dialog.selectAllBox.setEnabled(false);
                if(dialog.ecuAdapter.getCount() > 0) {
                    dialog.needRetryDownload = false;
                    dialog.pendingTaskCount = 0;
                    DownloadTaskManager.getInstance(dialog.context).clearTasks();
                    dialog.queryDownloadAddress();
                    // The skip label is reset only when the adapter has rows.
                    dialog.skipButton.setText(R.string.chery_vds_upgrade_skip);
                }
            } else {
                NToast.shortToast(dialog.context, R.string.common_network_unavailable);
            }
        } else {
            // Reached when a forced row exists and flag2 is false.
            NToast.shortToast(dialog.context, R.string.chery_vds_can_not_skip);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
