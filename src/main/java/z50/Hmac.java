package z50;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Message digest used for key derivation: SHA-256 when asked, SHA-1 (20 bytes) otherwise. */
public final class Hmac {
    private final MessageDigest digest;

    public Hmac(boolean sha256) {
        try {
            digest = MessageDigest.getInstance(sha256 ? "SHA-256" : "SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(byte[] data) {
        digest.update(data);
    }

    public byte[] doFinal() {
        return digest.digest();
    }
}
