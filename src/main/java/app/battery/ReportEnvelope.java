package app.battery;

import app.net.BaseResponse;

/**
 * Wraps one ReportInfo payload, and everything else is inherited from BaseResponse.
 */
public final class ReportEnvelope extends BaseResponse {
    private ReportInfo data;

    public ReportInfo getData() {
        return this.data;
    }

    public void setData(ReportInfo reportInfo) {
        this.data = reportInfo;
    }
}
