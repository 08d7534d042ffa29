/*
 * Response wrapper whose data is a plain string rather than a bean; toString prints it in single
 * quotes.
 */
package app.zalreren;

import app.net.BaseResponse;

/**
 * 软硬籍名
 */
public final class SoftworeCertificateResponse extends BaseResponse {

    /**
     * Stays null until setData runs.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SoftworeCertificateResponse{" +
                "data='" + data + '\'' +
                '}';
    }
}
