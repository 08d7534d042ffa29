/*
 * Response wrapper whose data is a single CertSignBean, added to the BaseResponse fields.
 */
package app.zalreren;

import app.net.BaseResponse;

/**
 * 硬件设备籍名
 */
public final class HardCertificateResponse extends BaseResponse {
    private CertSignBean data;

    public CertSignBean getData() {
        return data;
    }

    public void setData(CertSignBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The nested bean is printed through its inherited toString.
        return "HardCertificateResponse{" +
                "data=" + data +
                '}';
    }
}
