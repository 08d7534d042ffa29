package report;

import android.content.Context;

import com.renvenix.x431pro.utils.DialogManager;

import app.elnorel.DiagnoseReport;

/** Stands in for the answer to the asTech remote-diagnosis prompt: yes opens the remote-support form. */
public final class RemoteConfirmCallback implements DialogManager.DialogCallback {
    public final DiagnoseReport report;
    public final Context context;

    public RemoteConfirmCallback(DiagnoseReport report, Context context) {
        this.report = report;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        report.showRemoteSupportDialog(context);
    }

    @Override
    public void onCancel() {
    }
}
