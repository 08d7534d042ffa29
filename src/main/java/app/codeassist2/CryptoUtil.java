package app.codeassist2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * File digests and AES decryption of downloaded flash packages.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /** The SHA-256 of the file as lower-case hex; "" when it cannot be read. */
    public static String sha256Hex(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String computeSha256(File file) {
        return sha256Hex(file);
    }

    /** Decrypts src into dst with AES-ECB under key; true on success. */
    public static boolean decryptFile(File src, File dst, byte[] key) {
        return decrypt(src, dst, key, null);
    }

    /** Decrypts src into dst with AES-CBC under key and iv; true on success. */
    public static boolean decryptFile(File src, File dst, byte[] key, byte[] iv) {
        return decrypt(src, dst, key, iv);
    }

    private static boolean decrypt(File src, File dst, byte[] key, byte[] iv) {
        try {
            Cipher cipher;
            if (iv == null) {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            } else {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            }
            try (InputStream in = new FileInputStream(src);
                 OutputStream out = new CipherOutputStream(new FileOutputStream(dst), cipher)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
