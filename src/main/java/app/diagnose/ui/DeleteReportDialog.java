package app.diagnose.ui;

import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import java.io.File;

import app.dialog.ConfirmDialog;

/** Asks before deleting the checked picture reports; on confirm their files and rows go. */
public final class DeleteReportDialog extends ConfirmDialog {
    public final LocalReportFragment fragment;

    public DeleteReportDialog(LocalReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        for (ElnoRelOrHistoryInfo report : fragment.adapter.getSelectedReports()) {
            new File(report.getPdfFileName()).delete();
            fragment.reportList.remove(report);
        }
        fragment.adapter.unselectAll();
    }
}
