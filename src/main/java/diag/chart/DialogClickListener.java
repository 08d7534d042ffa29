/*
 * Routes a click to one of four actions chosen by actionId, each acting on the target passed in:
 * switching a chart to temperature, starting or closing an ECU upgrade download, sending command
 * "82" from a download dialog, or toggling a message view. The target's type must match the id, as
 * each branch casts it unchecked. Every path reports the click to SensorsDataAutoTrackHelper
 * before returning.
 */
package diag.chart;

import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import adas.fragment.AdasTipsFragment;

import app.ecu.update.DownloadEcuDialog;
import app.model4.DownloadTask;
import command.CommandSender;
import download.DownloadManager2;
import download.dfpv.EcuUpgradeDialog;
import download.flash.FlashDownloadListener;
import model.DownloadInfo;
import files.FileUtils2;

public final class DialogClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public DialogClickListener(Object target, int actionId) {
        this.actionId = actionId; this.target = target;
    }

    @Override
    public void onClick(View view) {
        int i = actionId;
        switch (i) {
            case 0:
                ((SohLeftChartGenerator) target).selectChartType("temperature");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1: {
                EcuUpgradeDialog dialog = (EcuUpgradeDialog) target;
                // Status 9 only dismisses the dialog; any other status starts a download of the
                // checked items.
                if (dialog.adapter.status == 9) {
                    dialog.dismiss();
                } else {
                    // Too little free space stops here with a toast, and nothing is queued.
                    if (FileUtils2.getSdcardFreeSpace() < 200) {
                        NToast.shortToast(dialog.context, R.string.onlineprogramming_ecu_sdcard_not_enough);
                    } else {
                        // Tasks left from earlier are cleared first, even if nothing ends up
                        // checked.
                        DownloadManager2.getInstance(dialog.context).clearTasks();
                        int count = 0;
                        for (int i2 = 0; i2 < dialog.adapter.getCount(); i2++) {
                            DownloadInfo downloadInfo = dialog.adapter.items.get(i2);
                            if (downloadInfo.isChecked()) {
                                // pendingCount grows by one per queued item and is not reset here,
                                // while count is local and decides below whether anything was
                                // queued.
                                dialog.pendingCount++;
                                count++;
                                DownloadTask task = new DownloadTask();
                                task.setDownloadPath(downloadInfo.getDownloadPath());
                                // Any file already at the target path is deleted, and the size is
                                // set to 0 before the task is queued.
                                FileUtils2.deleteFile(downloadInfo.getDownloadPath());
                                task.setFileSize(0);
                                task.setUrl(downloadInfo.getUrl());
                                task.setFileName(downloadInfo.getFileName());
                                task.setGet(true);
                                // Each task gets its own FlashDownloadListener tied to the dialog
                                // and this item.
                                DownloadManager2.getInstance(dialog.context).addTask(task, new FlashDownloadListener(dialog, downloadInfo));
                            }
                        }
                        // With at least one task queued, the upgrade button and select-all box are
                        // locked and status is set to 2 before executeAll starts the queue; with
                        // none queued, a toast asks for a selection.
                        if (count != 0) {
                            dialog.upgradeButton.setEnabled(false);
                            dialog.selectAllBox.setEnabled(false);
                            dialog.adapter.status = 2;
                            DownloadManager2.getInstance(dialog.context).executeAll();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        NToast.shortToast(dialog.context, R.string.onlineprograming_select_at_least_one);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 2:
                DownloadEcuDialog downloadEcuDialog = (DownloadEcuDialog) target;
                CommandSender sender = downloadEcuDialog.commandSender;
                // Without a command sender, the click is only tracked.
                if (sender != null) {
                    sender.sendCommand("82", new byte[0]);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default: {
                View view2 = ((AdasTipsFragment) target).msgTextView;
                if (view2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("msgTextView");
                    throw null;
                }
                // Swaps View.VISIBLE (0) and View.INVISIBLE (4), so a GONE view turns visible.
                view2.setVisibility(view2.getVisibility() != 0 ? 0 : 4);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }

}
