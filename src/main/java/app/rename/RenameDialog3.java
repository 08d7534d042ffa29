/*
 * Rename prompt for a report file in the list fragment. Blank, invalid, unchanged or already-taken
 * names show an error and leave the dialog open. Otherwise the file directory/reportPath+extension
 * is renamed to the new name with the same extension and the dialog closes, even if the rename
 * fails. A successful rename stores the new absolute path on the first checked report, saves it to
 * the database only if its id is positive, and refreshes the list.
 */
package app.rename;

import android.content.Context;

import toast.ToastUtils;
import app.diag.ReportDbUtils;
import app.dialog.InputDialog;
import files.FileUtils2;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.StringUtils;

import java.io.File;

/**
 * 对话框 - 重命名
 */
public final class RenameDialog3 extends InputDialog {
    public final ReportListFragment parent;
    public final File               directory;
    
    public RenameDialog3(ReportListFragment parent, Context context, String title, String msg, File directory) {
        super(context, title, msg);
        
        this.parent = parent;
        this.directory = directory;
    }
    
    @Override
    public final void onConfirm(String text) {
        dismiss();
    }
    
    @Override
    public final void onSubmit(String text) {
    	// Rejects empty text or text that fails the name rule before any file lookup.
    	if (StringUtils.isEmpty(text) || !com.renvenix.x431pro.utils.StringUtils.isValidName(text)) {
    		ToastUtils.showError(context, parent.getString(R.string.invalid_rename));
    	} else if (text.equals(parent.reportPath)) {
			ToastUtils.showError(context, parent.getString(R.string.same_rename));
    	} else {
    		File newFile = new File(directory, android.os.StringBuilderHelper.newBuilder(text).append(parent.fileExtension).toString());
			// An existing file of the new name blocks the rename and keeps the dialog open so
			// another name can be entered.
			if (!newFile.exists()) {
				boolean result = FileUtils2.renameFile(new File(directory, parent.reportPath + parent.fileExtension), android.os.StringBuilderHelper.newBuilder(text).append(parent.fileExtension).toString());
				if (result) {
					// The renamed report is taken as the first checked entry, so exactly one
					// report must be checked when this dialog is used.
					ElnoRelOrHistoryInfo report = parent.checkedReports.get(0);
					report.setPdfFileName(newFile.getAbsolutePath());
					ToastUtils.showToast(context, parent.getResources().getString(R.string.rename_success));
					if (report.getId() != null && report.getId() > 0) {
						ReportDbUtils.saveReport(context, report);
					}
					// 更新界面
					parent.adapter.notifyDataSetChanged();
				} else {
					ToastUtils.showToast(context, parent.getResources().getString(R.string.rename_fail));
				}
				dismiss();
			} else {
	    		ToastUtils.showError(context, parent.getString(R.string.duplicate_rename));
			}
        }
    }
}
