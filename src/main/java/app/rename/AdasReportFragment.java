package app.rename;

import app.report2.ReportInfoUtils;

/**
 * Lists the ADAS calibration reports.
 */
public class AdasReportFragment extends ReportFileListFragment {

    @Override
    public String getReportDirectory() {
        return ReportInfoUtils.REPORT_DIR;
    }
}
