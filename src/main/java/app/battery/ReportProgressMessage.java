/*
 * Response reporting the progress of one report. Progress and report ID are both plain strings, so
 * no format or range is enforced here.
 */
package app.battery;

import app.net.BaseResponse;

public final class ReportProgressMessage extends BaseResponse {
    private String progress;
    private String reportId;

    public String getProgress() {
        return this.progress;
    }

    public String getReportId() {
        return this.reportId;
    }

    public void setProgress(String str) {
        this.progress = str;
    }

    public void setReportId(String str) {
        this.reportId = str;
    }
}
