package app.battery;

import app.net.BaseResponse;

/**
 * Answer to a report request: the id under which the SDK builds the report.
 */
public final class ReportIdMessage extends BaseResponse {
    private String reportId;

    public String getReportId() {
        return this.reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
