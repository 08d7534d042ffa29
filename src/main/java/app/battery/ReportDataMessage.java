/*
 * Response carrying a single report-data string on top of the fields inherited from BaseResponse.
 */
package app.battery;

import app.net.BaseResponse;

public final class ReportDataMessage extends BaseResponse {
    private String reportData;

    public String getReportData() {
        return this.reportData;
    }

    public void setReportData(String str) {
        this.reportData = str;
    }
}
