/*
 * Handles confirm clicks for three unrelated owners, chosen by type, and casts owner and data to
 * the classes each branch expects. Type 0 may save the input dialog's text and close it, then
 * sends command "82" through the session's sender. Type 1 resets a copy progress dialog and starts
 * the upload or download again. Any other type maps a numeric package kind to an upgrade target
 * and authorizes it. Passing objects that don't match the type fails with a ClassCastException.
 */
package app.ecu.update;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import action.UpgradeAction;
import app.cloud2.CloudFileViewModel;
import command.CommandSender;
import chery.report.BaseInfo;
import kotlin.NoWhenBranchMatchedException;
import app.device.callback.DialogFactory;
import prefs.PreferenceStore;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object data;

    public ConfirmClickListener(Object owner, Object data, int type) {
        this.type = type;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                DiagnoseSession session = (DiagnoseSession) this.owner;
                BaseInfo info = (BaseInfo) this.data;
                // Only a non-null info whose code is "1" or "2" stores the typed text and
                // dismisses the dialog. The command below is sent in every case where a sender
                // exists.
                if (info != null && ("1".equals(info.getCode()) || "2".equals(info.getCode()))) {
                    PreferenceStore.getInstance(session.context).putString("", session.inputDialog.editText.getText().toString());
                    session.inputDialog.dismiss();
                }
                CommandSender sender = session.commandSender;
                if (sender != null) {
                    sender.sendCommand("82", new byte[0]);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            case 1: {
                CloudFileViewModel model = (CloudFileViewModel) this.owner;
                Context context = (Context) this.data;
                // Restart the copy from zero
                model.copyProgressDialog.progressBar.setProgress(0);
                model.copyProgressDialog.getProgressText().setText("0%");
                // When downloading is true, the pending files go again through uploadFiles with
                // fileType. Otherwise they go through downloadFiles into destDir. Both calls pass
                // false as the last argument.
                if (model.downloading) {
                    model.uploadFiles(context, model.fileType, model.pendingFiles, false);
                } else {
                    model.downloadFiles(context, model.destDir, model.pendingFiles, false);
                }
                model.copyProgressDialog.retryButton.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            default: {
                UpgradeAction action = (UpgradeAction) this.owner;
                DialogFactory.TitledParams upgradeData = (DialogFactory.TitledParams) this.data;
                // value 1 is a system package, 2 a firmware package (as UpgradePresenter reports them)
                int branch = upgradeData.value;
                UpgradeAction.Target actionType;
                // Value 1 gives SYSTEM and 2 gives FIRMWARE. Any other value tracks the click and
                // then throws, so authorize is never reached.
                if (branch != 1) {
                    if (branch != 2) {
                        NoWhenBranchMatchedException exception = new NoWhenBranchMatchedException();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        throw exception;
                    }
                    actionType = UpgradeAction.Target.FIRMWARE;
                } else {
                    actionType = UpgradeAction.Target.SYSTEM;
                }
                action.authorize(actionType, upgradeData.message);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
    }
}
