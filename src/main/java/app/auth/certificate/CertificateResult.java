package app.auth.certificate;

import app.auth.result.ServiceResult;

/** Answer to a certificate request: the certificate and the session token. */
public final class CertificateResult extends ServiceResult {
    public byte[] certificate;
    public String token;
}
