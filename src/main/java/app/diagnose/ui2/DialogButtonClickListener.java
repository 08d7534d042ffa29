/*
 * One click listener shared by several dialogs and screens. It picks its action from the type
 * given at construction and casts target to the class that type expects. Type 0 cancels a device
 * connection, 1 dismisses a message dialog, 2 closes a diagnose session, 3 queues and starts ECU
 * software downloads, and 4 opens the VIN dialog and records analytics. Any other type runs a
 * ClickAction. Cases 0 to 4 report the click to the auto-track helper after their action, and the
 * default case returns before that report.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.view.View;

import analytics.AnalyticsReporter;
import app.action.ClickAction;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.diag.DiagnoseFlowManager;
import chery.report.RenteBexInfo;
import chery.report.SoftwareItem;
import app.ecu.update.DiagnoseSession;
import app.ecu.update.DownloadProgressListener;
import app.ecu.update.EcuUpgradeDialog;
import files.FileUtils2;
import app.model4.DownloadTask;
import app.orderpay.Analytics;
import app.meltetia.DialogShower;
import app.vin.NordeMexAction;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.HomePageItems;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import download.DownloadManager2;
import java.util.List;

public final class DialogButtonClickListener implements View.OnClickListener {
    /**
     * Cast per type in onClick. A target of the wrong class for its type throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Values 0 through 4 have their own cases, and any other value means target is a ClickAction.
     */
    public final int type;

    public DialogButtonClickListener(Object object, int type) {
        this.type = type;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                final DiagnoseDeviceConnectManager connectManager = (DiagnoseDeviceConnectManager) target;
                // The dialog may be unset, so it is dismissed only when present. The cancel
                // callback and the busy flag run either way.
                if (connectManager.connectDialog != null) {
                    connectManager.connectDialog.dismiss();
                }
                connectManager.connectCallback.onConnectCanceled();
                DiagnoseFlowManager.getInstance().setDiagBusy();
                break;
            case 1:
                final BaseDialog messageDialog = (MessageDialog) target;
                messageDialog.dismiss();
                break;
            case 2:
                final DiagnoseSession diagnoseSession = (DiagnoseSession) target;
                diagnoseSession.closeSession();
                break;
            case 3:
                final EcuUpgradeDialog ecuUpgradeDialog = (EcuUpgradeDialog) target;
                // When the adapter status is 9 the button only dismisses the dialog and no
                // download is queued.
                if (ecuUpgradeDialog.adapter.status == 9) {
                    ecuUpgradeDialog.dismiss();
                } else if (FileUtils2.getFreeSpace() < 200L) {
                    NToast.shortToast(ecuUpgradeDialog.context, R.string.onlineprogramming_ecu_sdcard_not_enough);
                } else {
                    // Clearing earlier tasks first means executeAll below starts only the tasks
                    // queued in this click.
                    DownloadManager2.getInstance(ecuUpgradeDialog.context).clearTasks();
                    boolean isDownloadNeeded = false;

                    // Each checked item becomes one task and adds one to pendingCount. For
                    // example, three checked items out of five give three tasks and raise
                    // pendingCount by 3.
                    for (int i8 = 0; i8 < ecuUpgradeDialog.adapter.getCount(); i8++) {
                        SoftwareItem softwareItem = ecuUpgradeDialog.adapter.items.get(i8);
                        if (softwareItem.isChecked()) {
                            ecuUpgradeDialog.pendingCount++;

                            DownloadTask dt = new DownloadTask();
                            dt.setNeedClearFirst(true);
                            dt.setGet(true);
                            dt.setDownloadPath(softwareItem.getDownLoadPath());

                            List<DownloadTask.DownloadUrlBean> urlBeans = dt.getUrlBeans();
                            // One URL bean is added per software package, so an item with two
                            // packages downloads two files into its download path.
                            for (int j = 0; j < softwareItem.getSoftPackages().size(); j++) {
                                DownloadTask.DownloadUrlBean urlBean = dt.new DownloadUrlBean();
                                urlBean.setUrl(softwareItem.getSoftPackages().get(j).getRenteBexUrl());
                                urlBean.setFileName(softwareItem.getSoftPackages().get(j).getRenteBexName());
                                urlBeans.add(urlBean);
                            }
                            // Each task gets its own progress listener bound to the dialog and its
                            // item, so progress is reported per item.
                            DownloadManager2.getInstance(ecuUpgradeDialog.context).addTask(dt, new DownloadProgressListener(ecuUpgradeDialog, softwareItem));
                            isDownloadNeeded = true;
                        }
                    }

                    // With nothing checked no task exists, the user is asked to select at least
                    // one, and the controls stay enabled.
                    if (isDownloadNeeded) {
                        // The upgrade button and the select-all box are disabled, and status is
                        // set to 2, before the downloads start.
                        ecuUpgradeDialog.upgradeButton.setEnabled(false);
                        ecuUpgradeDialog.checkAllBox.setEnabled(false);
                        ecuUpgradeDialog.adapter.status = 2;
                        DownloadManager2.getInstance(ecuUpgradeDialog.context).executeAll();
                    } else {
                        NToast.shortToast(ecuUpgradeDialog.context, R.string.onlineprograming_select_at_least_one);
                    }
                }
                break;
            case 4:
                final Activity activity = (Activity) target;
                // Shows the VIN dialog. The event is then recorded with the device serial number,
                // a function click is tracked, and the home page item for VIN diagnosis is
                // notified.
                DialogShower.show(activity, NordeMexAction.INSTANCE);
                Analytics.AnalyticsHolder.INSTANCE.recordEvent(AppUtils.getSerialNumber(activity), "VIN检测");
                AnalyticsReporter.trackFuncClick("VIN_Diag", "", 2);
                HomePageItems.notifyHomePageItem(activity, R.string.vin_diag);
                break;
            default:
                // Any unlisted type runs the ClickAction and returns without the auto-track report
                // below.
                final ClickAction p = (ClickAction) target;
                p.perform();
                return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
