package app.cert;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES (CBC, PKCS5) of the online certificate service; texts travel as Base64. */
public final class CryptoUtils {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /** The fixed IV the service uses for its answers, as the requests do. */
    private static final byte[] RESPONSE_IV = "okmijnbhuygvcftr".getBytes(StandardCharsets.UTF_8);
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtils() {
    }

    /** A fresh 16-character AES-128 key. */
    public static String generateRandomKey() {
        StringBuilder key = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            key.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return key.toString();
    }

    public static String generateKey() {
        return generateRandomKey();
    }

    public static String encrypt(byte[] key, byte[] iv, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(byte[] key, String base64Text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(RESPONSE_IV));
        return new String(cipher.doFinal(Base64.decode(base64Text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
