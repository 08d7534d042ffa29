package app.auth.certificate;

import app.auth.result.ServiceResult;

/** Answer to a signature request. */
public final class SignatureResult extends ServiceResult {
    public byte[] signature;
}
