package app.record;

import android.content.Context;

/** One logged HTTP request: where it went, what it sent and what came back. */
public final class ApiRequestRecord {
    public final Context context;
    private String mRequestUrl;
    private String method;
    private String mRequestParams;
    private String mRequestHeaders;
    private String mRequestDuration;
    private String mResponse;
    private int errorCode;

    public ApiRequestRecord(Context context) {
        this.context = context;
    }

    public void setmRequestUrl(String mRequestUrl) {
        this.mRequestUrl = mRequestUrl;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setmRequestParams(String mRequestParams) {
        this.mRequestParams = mRequestParams;
    }

    public void setmRequestHeaders(String mRequestHeaders) {
        this.mRequestHeaders = mRequestHeaders;
    }

    public void setmRequestDuration(String mRequestDuration) {
        this.mRequestDuration = mRequestDuration;
    }

    public void setmResponse(String mResponse) {
        this.mResponse = mResponse;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ApiRequestRecord{url=" + mRequestUrl + ", method=" + method + ", params=" + mRequestParams
                + ", headers=" + mRequestHeaders + ", duration=" + mRequestDuration + ", response=" + mResponse
                + ", errorCode=" + errorCode + "}";
    }
}
