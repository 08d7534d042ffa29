/*
 * Dialog for diagnosis reports that holds two report callbacks and a report type, decides whether
 * ADAS output may be offered, and may notify the diagnose activity on close. onStart sets
 * needSendAdasMessage to true each time the dialog starts, and dismiss reads it: for report type 7
 * it logs, then sends message "66" with one zero byte if the owner activity is a DiagnoseActivity.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.utils.ReportUtils;

import app.util2.CoreUtils;
import security.ClientLock;

public class DiagnoseDialog extends BaseDialog {
    public MergeReportInfo.ReportFormatListener adasCallback;
    public MergeReportInfo diagnoseCallback;
    /**
     * Set back to true in onStart, so clearing it before dismiss holds back the message only until
     * the dialog starts again.
     */
    public boolean needSendAdasMessage = true;
    public int reportType;

    @Override // app.dialog.BaseDialog
    public final void onConfigChanged(Configuration configuration) {
        refreshLayout();
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public final void dismiss() {
        super.dismiss();
        // super.dismiss runs first, so the dialog closes whether or not the message is sent; with
        // the flag false or any report type other than 7, nothing else happens.
        if (this.needSendAdasMessage && this.reportType == 7) {
            CoreUtils.logErrorTag("msp", android.os.StringBuilderHelper.newBuilder("isNeedSendADASMessage:").append(this.needSendAdasMessage).append("  reportType").append(this.reportType).toString());
            if (getOwnerActivity() instanceof DiagnoseActivity) {
                DiagnoseActivity ownerActivity = (DiagnoseActivity) getOwnerActivity();
                DiagnoseActivity.messageSender.sendMessage("66", new byte[]{0});
            }
        }
    }

    /**
     * True only when merged reports are supported, the "Adas" or "AdasTopList" unlock holds, the
     * report type is in the supported id list and ADAS is not disabled globally; any failed check
     * gives false.
     */
    public final boolean canShowAdas() {
        boolean hasAdas;
        if (ReportUtils.isMergerReportSupported()) {
            Context context = this.dialogContext;
            if (ClientLock.isUnlocked(context, "Adas") || ClientLock.isUnlocked(context, "AdasTopList")) {
                hasAdas = true;
            } else {
                hasAdas = false;
            }
            if (hasAdas && ReportUtils.getReportTypeIds().contains(this.reportType) && !MainActivity.adasDisabled) {
                return true;
            }
            return false;
        }
        return false;
    }

    public DiagnoseDialog(Context context, MergeReportInfo.ReportFormatListener reportFormatListener, MergeReportInfo reportDialogManager, int i) {
        super(context);
        this.adasCallback = reportFormatListener;
        this.diagnoseCallback = reportDialogManager;
        this.reportType = i;
    }

    @Override // app.dialog.BaseDialog
    public View createContentView() {
        return null;
    }

    @Override // app.dialog.BaseDialog, android.app.Dialog
    public void onStart() {
        super.onStart();
        this.needSendAdasMessage = true;
    }
}
