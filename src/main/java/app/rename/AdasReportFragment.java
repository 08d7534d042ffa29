package app.rename;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.diag.ReportDbUtils;
import app.report2.ReportInfoUtils;

/**
 * Lists the ADAS calibration reports; a report tapped is renamed (RenameDialog), keeping its folder and suffix.
 */
public class AdasReportFragment extends ReportFileListFragment {

    /** The report being renamed: its base name, its suffix (".pdf") and its record. */
    public String reportName;
    public String reportSuffix;
    public final List<ElnoRelOrHistoryInfo> reportInfos = new ArrayList<>();

    @Override
    public String getReportDirectory() {
        return ReportInfoUtils.REPORT_DIR;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateFragmentView(inflater, container, savedInstanceState);
        if (view instanceof ListView) {
            ((ListView) view).setOnItemClickListener((parent, row, position, id) -> rename(files[position]));
        }
        return view;
    }

    public void rename(File report) {
        String name = report.getName();
        int dot = name.lastIndexOf('.');
        reportName = dot < 0 ? name : name.substring(0, dot);
        reportSuffix = dot < 0 ? "" : name.substring(dot);
        ElnoRelOrHistoryInfo info = ReportDbUtils.findReportByPdfPath(mContext, report.getAbsolutePath());
        if (info == null) {
            // A file with no record: type 5 renames the file alone.
            info = new ElnoRelOrHistoryInfo();
            info.setPdfFileName(report.getAbsolutePath());
            info.setType(5);
        }
        reportInfos.clear();
        reportInfos.add(info);
        new RenameDialog(this, mContext, getString(R.string.btn_rename), reportName, report.getParentFile()).showWithSkip(false);
    }

    /** Lists the folder again (after a rename). */
    public void refreshReport(boolean renamed) {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }
    }
}
