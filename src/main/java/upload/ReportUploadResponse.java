package upload;

import app.net.BaseResponse;
import battery.report.ReportBackInfo;

/**
 * The server's answer to a check report upload: code 0 and the stored report's URL and record id.
 */
public final class ReportUploadResponse extends BaseResponse {
    private ReportBackInfo data;

    public ReportBackInfo getData() {
        return data;
    }
}
