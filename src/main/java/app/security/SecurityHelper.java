package app.security;

import android.content.Context;

import com.renvenix.x431pro.activity.diagnose.onlineprogramming_wd.WdBerSDK;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * System properties and the files of online programming: an encrypted package is decrypted into
 * the decrypt directory, unzipped into the zip directory, and its verified inner package into
 * SysEol.
 */
public final class SecurityHelper {

    private SecurityHelper() {
    }

    public static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean getBooleanProperty(String key) {
        String value = getSystemProperty(key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    private static String wdDirectory(String name) {
        String dir = StorageUtils.getPath(StorageUtils.getRootPath(), "WD" + File.separator + name) + File.separator;
        new File(dir).mkdirs();
        return dir;
    }

    public static String getDecryptDirectory() {
        return wdDirectory("Decrypt");
    }

    public static String getZipDirectory() {
        return wdDirectory("Zip");
    }

    public static String getSysEolDirectory() {
        return wdDirectory("SysEol");
    }

    /** File name without folder and extension: "/a/b/pkg.bin" gives "pkg". */
    public static String getFileBaseName(String path) {
        String name = new File(path == null ? "" : path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Name of the archive a package decrypts to: "/a/b/pkg.bin" gives "pkg.zip". */
    public static String getZipFileName(String path) {
        return getFileBaseName(path) + ".zip";
    }

    /** Whether the programming certificate has been imported into the certificate SDK. */
    public static boolean isCertImported(Context context) {
        return WdBerSDK.getInstance().getCertListSize() > 0;
    }

    public static byte[] readFileBytes(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int count = in.read(data, read, data.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
        }
        return data;
    }

    /**
     * Decrypts the package with the key opened from its envelope (AES-128/CBC: key from the first
     * 16 bytes, IV from its MD5) into outDir as getZipFileName(path).
     */
    public static boolean decryptFile(String path, String outDir, byte[] key) {
        if (key == null || key.length < 16) {
            return false;
        }
        File out = new File(outDir, getZipFileName(path));
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"),
                    new IvParameterSpec(MessageDigest.getInstance("MD5").digest(key)));
            try (InputStream in = new FileInputStream(path);
                 OutputStream os = new CipherOutputStream(new FileOutputStream(out), cipher)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    os.write(buffer, 0, count);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            out.delete();
            return false;
        }
    }
}
