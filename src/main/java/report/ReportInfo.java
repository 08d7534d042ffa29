package report;

import app.common.CarInfo;

/**
 * Report record started by the AI diagnosis before a car is known; it becomes the session's
 * current report (see DiagnoseFlowManager.saveReportInfo).
 */
public class ReportInfo extends CarInfo {
}
