package app.cert2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import app.util2.CoreUtils;

/** Decrypts the programming service's encrypted flash files (name.enc) with the key the dialog picks. */
public final class DecryptUtil {

    private DecryptUtil() {
    }

    /** "ecu.bin.enc" gives "ecu.bin"; a name without the suffix stays. */
    public static String getDecryptedName(String fileName) {
        return fileName.endsWith(".enc") ? fileName.substring(0, fileName.length() - 4) : fileName;
    }

    /** A DES decryption cipher keyed by the first 8 bytes of key. */
    public static Cipher getCipher(String key) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }

    /** Decrypts sourceFile into dir under its decrypted name; false when the key or the data do not fit. */
    public static boolean decryptFile(String sourceFile, String dir, String key) {
        File source = new File(sourceFile);
        File target = new File(dir, getDecryptedName(source.getName()));
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            Cipher cipher = getCipher(key);
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                byte[] plain = cipher.update(buffer, 0, read);
                if (plain != null) {
                    out.write(plain);
                }
            }
            out.write(cipher.doFinal());
            return true;
        } catch (Exception e) {
            CoreUtils.logErrorTag("DecryptUtil", "decryptFile ", sourceFile, " exception:", e.toString());
            target.delete();
            return false;
        }
    }
}
