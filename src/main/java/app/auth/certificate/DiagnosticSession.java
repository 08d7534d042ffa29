package app.auth.certificate;

import android.util.Base64;

/** One authenticated diagnostic session for a vehicle. */
public final class DiagnosticSession {
    public final ImageTarget request;
    public RequestItemPair[] requestItems;
    public byte[] certificate;
    /** The certificate as sent back to the bridge (Base64). */
    public String certificateData;
    public String token;
    public String vin;

    public DiagnosticSession(ImageTarget request) {
        this.request = request;
    }

    public void setCertificate(byte[] certificate) {
        this.certificate = certificate;
        this.certificateData = certificate == null ? null : Base64.encodeToString(certificate, Base64.NO_WRAP);
    }
}
