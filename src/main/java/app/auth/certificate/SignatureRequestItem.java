package app.auth.certificate;

/** Item of a bridge request, same shape as CertificateRequestItem. */
public final class SignatureRequestItem extends CertificateRequestItem {
}
