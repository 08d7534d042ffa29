package app.rename;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The local diagnosis reports tab: the diagnosis report list of app.diagnose.ui, where a report held down is renamed
 * (RenameDialog2), keeping its folder and extension.
 */
public class LocalReportFragment extends app.diagnose.ui.LocalReportFragment {

    /** The report being renamed: its base name, its extension and its record. */
    public String baseName;
    public String extension;
    public final List<ElnoRelOrHistoryInfo> selectedReports = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The rows follow the list's pull-to-refresh header.
        listView.getRefreshableView().setOnItemLongClickListener((parent, row, position, id) -> {
            rename(reportList.get(position - 1));
            return true;
        });
    }

    public void rename(ElnoRelOrHistoryInfo report) {
        File file = new File(report.getPdfFileName());
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        baseName = dot < 0 ? name : name.substring(0, dot);
        extension = dot < 0 ? "" : name.substring(dot);
        selectedReports.clear();
        selectedReports.add(report);
        new RenameDialog2(this, mContext, getString(R.string.btn_rename), baseName, file.getParentFile()).showWithSkip(false);
    }

    /** Lists the reports again (after a rename). */
    public void reloadAfterRename(boolean renamed) {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }
    }
}
