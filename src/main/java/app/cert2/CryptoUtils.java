/*
 * Decodes Base64 RSA public keys and computes hex SHA-256 digests of files, as two independent
 * static helpers with no shared state.
 */
package app.cert2;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.spongycastle.util.encoders.Hex;

public final class CryptoUtils {

    /** Wrapper for decoding Java public keys */
    public static PublicKey decodePublicKey(String base64PublicKey)
            throws InvalidKeySpecException, NoSuchAlgorithmException {
        // The input must be Base64 of a DER X.509 SubjectPublicKeyInfo; generatePublic below
        // rejects any key that is not RSA.
        byte[] publicKeyBytes = Base64.decode(base64PublicKey, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * Compute the SHA256 hash of a file, returning it as a hex string.
     */
    public static String sha256OfFile(String fileName)
            throws NoSuchAlgorithmException, IOException {
        MessageDigest md = MessageDigest.getInstance("SHA256");
        try (FileInputStream fis = new FileInputStream(fileName)) {
            byte[] buffer = new byte[1024];
            int readCount;
            while ((readCount = fis.read(buffer)) != -1) {
                // Only readCount bytes go to the digest, so a short final read adds no stale bytes
                // left from the previous chunk.
                md.update(buffer, 0, readCount);
            }
        }
        byte[] hash = md.digest();
        // The 32-byte digest becomes a 64-character hex string.
        return Hex.toHexString(hash);
    }
}
