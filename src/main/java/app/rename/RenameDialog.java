/*
 * Dialog that renames the owner's current report file within dir. onSubmit checks the name, then
 * renames reportName plus reportSuffix to the new name with the same suffix. It points the first
 * report info at the new path, saves that info unless its type is 5, and refreshes the owner.
 */
package app.rename;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.StringUtils;

import app.dialog.InputDialog;
import app.diag.ReportDbUtils;
import files.FileUtils2;
import toast.ToastUtils;

import java.io.File;

public final class RenameDialog extends InputDialog {

    public final File dir;
    public final AdasReportFragment owner;

    public RenameDialog(AdasReportFragment owner, Context context, String title, String summary, File dir) {
        super(context, title, summary);
        this.owner = owner;
        this.dir = dir;
    }

    @Override
    public final void onConfirm(String text) {
        // Confirm only closes the dialog; the rename happens in onSubmit.
        this.dismiss();
    }

    @Override
    public final void onSubmit(String text) {
        // An invalid, unchanged or already taken name gives a warning and keeps the dialog open.
        if (StringUtils.isEmpty(text) || !StringUtils.isValidFileName(text)) {
            ToastUtils.showWarning(this.context, owner.getString(R.string.invalid_rename));
            return;
        }

        if (text.equals(owner.reportName)) {
            ToastUtils.showWarning(this.context, owner.getString(R.string.same_rename));
            return;
        }

        // For example, text "b" with suffix ".pdf" targets dir/b.pdf.
        File newFile = new File(dir, text + owner.reportSuffix);
        if (newFile.exists()) {
            ToastUtils.showWarning(this.context, owner.getString(R.string.duplicate_rename));
            return;
        }

        File oldFile = new File(dir, owner.reportName + owner.reportSuffix);
        boolean success = FileUtils2.renameFile(oldFile, text + owner.reportSuffix);
        if (success) {
            ElnoRelOrHistoryInfo item = owner.reportInfos.get(0);
            item.setPdfFileName(newFile.getAbsolutePath());
            if (item.getType() != 5) {
                ReportDbUtils.saveReport(this.context, item);
            }
            owner.refreshReport(false);
            ToastUtils.showTip(this.context, owner.getResources().getString(R.string.rename_success));
        } else {
            ToastUtils.showTip(this.context, owner.getResources().getString(R.string.rename_fail));
        }

        // Closed after any rename attempt, whether it succeeded or not.
        this.dismiss();
    }
}
