package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA of the online certificate service: keys are Base64 (X.509 public, PKCS#8 private),
 * encryption is PKCS#1 v1.5 and signatures SHA256withRSA, all results Base64.
 */
public final class CertCryptoUtils {

    private CertCryptoUtils() {
    }

    public static RSAPublicKey parsePublicKey(String base64Key) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
    }

    private static PrivateKey parsePrivateKey(String base64Key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
    }

    public static String encryptWithPublicKey(String base64PublicKey, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, parsePublicKey(base64PublicKey));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** The request key encrypted for the service, as encryptWithPublicKey. */
    public static String encryptKey(String base64PublicKey, String key) throws Exception {
        return encryptWithPublicKey(base64PublicKey, key);
    }

    public static byte[] decryptRsa(String base64PrivateKey, String base64Text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, parsePrivateKey(base64PrivateKey));
        return cipher.doFinal(Base64.decode(base64Text, Base64.NO_WRAP));
    }

    public static String sign(String data, String base64PrivateKey) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(parsePrivateKey(base64PrivateKey));
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
