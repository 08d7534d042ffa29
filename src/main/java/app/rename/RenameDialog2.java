/*
 * Renames the report file chosen in the host fragment, using the name typed into this input dialog
 * and keeping the host's extension. onSubmit rejects a blank, invalid, unchanged or already-taken
 * name with an error toast and leaves the dialog open. Otherwise it renames the file, stores the
 * new path on the host's first selected report, saves it to the database unless its type is 5, and
 * asks the host to reload.
 */
package app.rename;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.StringUtils;

import app.diag.ReportDbUtils;
import app.dialog.InputDialog;
import files.FileUtils2;
import toast.ToastUtils;

import java.io.File;

public final class RenameDialog2 extends InputDialog {
    public final LocalReportFragment host;
    public final File directory;

    public RenameDialog2(LocalReportFragment host, Context context, String title, String text, File directory) {
        super(context, title, text);
        this.host = host;
        this.directory = directory;
    }

    @Override
    public final void onSubmit(String input) {
        Context context;
        Fragment hostFragment;
        int messageId;
        if (StringUtils.isBlank(input) || !StringUtils.isValidFileName(input)) {
            context = this.context;
            hostFragment = this.host;
            messageId = R.string.invalid_rename;
        } else if (input.equals(this.host.baseName)) {
            context = this.context;
            hostFragment = this.host;
            messageId = R.string.same_rename;
        } else {
            // The target name is the input plus the host's extension, e.g. "trip" and ".pdf" give
            // "trip.pdf" in the same directory.
            File newFile1 = new File(this.directory, android.os.StringBuilderHelper.newBuilder(input).append(this.host.extension).toString());
            if (newFile1.exists()) {
                context = this.context;
                hostFragment = this.host;
                messageId = R.string.duplicate_rename;
            } else if (FileUtils2.renameFile(new File(this.directory, this.host.baseName + this.host.extension), android.os.StringBuilderHelper.newBuilder(input).append(this.host.extension).toString())) {
                // Needs at least one selected report. The first one is taken as the renamed one.
                ElnoRelOrHistoryInfo report = this.host.selectedReports.get(0);
                report.setPdfFileName(newFile1.getAbsolutePath());
                if (report.getType() != 5) {
                    ReportDbUtils.saveReport(this.context, report);

                }
                ToastUtils.showInfo(this.context, this.host.getResources().getString(R.string.rename_success));
                this.host.reloadAfterRename(true);
                dismiss();
                return;
            } else {
                ToastUtils.showInfo(this.context, this.host.getResources().getString(R.string.rename_fail));
                dismiss();
                return;
            }
        }
        // Only the three rejection branches reach here, and they don't dismiss, so the user can
        // correct the name.
        ToastUtils.showError(context, hostFragment.getString(messageId));
    }

    /**
     * Confirming closes the dialog without renaming; renaming happens only in onSubmit.
     */
    @Override
    public final void onConfirm(String input) {
        dismiss();
    }


}
