package app.rename;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.pdf.PdfViewActivity;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Opens the tapped report of a ReportListFragment in the PDF viewer.
 */
public final class ReportItemClickListener implements AdapterView.OnItemClickListener {
    public final ReportListFragment fragment;

    public ReportItemClickListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list puts a header row before the reports.
        int index = position - 1;
        if (index >= 0 && index < fragment.allReports.size()) {
            ElnoRelOrHistoryInfo report = (ElnoRelOrHistoryInfo) fragment.allReports.get(index);
            PdfViewActivity.start(fragment.getActivity(), report.getPdfFileName(), report.getStrcarType());
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
