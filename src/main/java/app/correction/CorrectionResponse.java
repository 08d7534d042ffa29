package app.correction;

import app.net.BaseResponse;

/** Server answer to a correction query: code, message and the corrections found. */
public class CorrectionResponse extends BaseResponse {
    private CorrectionList data;

    public CorrectionList getData() {
        return data;
    }

    public void setData(CorrectionList data) {
        this.data = data;
    }
}
