package support;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import app.model.KeyValuePair;
import security.ClientLock;

/**
 * Text and settings helpers of the online diagnostic component, and the AES key the location
 * header is encrypted with (derived the way ClientLock derives the service keys).
 */
public final class StringHelper {
    /** Version of the online diagnostic component, sent in the default User-Agent. */
    public static final String APP_VERSION = "1.0";
    private static final KeyValuePair<Key, byte[]> LOCATION_KEY = ClientLock.deriveKeyPair("xdoslocationinfo");
    public static final Key KEY = LOCATION_KEY.getKey();
    public static final byte[] IV = LOCATION_KEY.getValue();

    private StringHelper() {
    }

    public static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    public static boolean parseBoolean(String s) {
        return s != null && "true".equalsIgnoreCase(s.trim());
    }

    /** Properties from a class-path resource such as "/assets/DiagnosticOnline.properties"; empty when absent. */
    public static Properties loadProperties(String resourcePath) throws IOException {
        Properties properties = new Properties();
        InputStream in = StringHelper.class.getResourceAsStream(resourcePath);
        if (in != null) {
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        }
        return properties;
    }

    /** AES/CBC/PKCS5Padding. */
    public static byte[] encryptBytes(byte[] data, Key key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
