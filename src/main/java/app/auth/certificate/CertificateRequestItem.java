package app.auth.certificate;

/** One key/value item sent with a bridge request. */
public class CertificateRequestItem {
    public byte[] key;
    public byte[] value;
}
