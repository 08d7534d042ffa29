package security;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.spec.SecretKeySpec;

import app.model.KeyValuePair;
import prefs.PreferenceStore;

/**
 * Device-bound keys of the online diagnostic service: the device id, and the AES key and IV
 * (derived from it) that the service's stored responses are encrypted with; plus the per-feature
 * unlock switches, which stay locked until unlocked.
 */
public final class ClientLock {

    private ClientLock() {
    }

    public static String generateDeviceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** AES-128 key from SHA-256 of the device id, IV from its MD5. */
    public static KeyValuePair<Key, byte[]> deriveKeyPair(String deviceId) {
        byte[] seed = (deviceId == null ? "" : deviceId).getBytes(StandardCharsets.UTF_8);
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
            byte[] iv = MessageDigest.getInstance("MD5").digest(seed);
            return new KeyValuePair<Key, byte[]>(new SecretKeySpec(key, "AES"), iv);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static KeyValuePair<Key, byte[]> getKeyPair(String deviceId) {
        return deriveKeyPair(deviceId);
    }

    public static boolean isUnlocked(Context context, String feature) {
        return PreferenceStore.getInstance(context).getBoolean("unlocked_" + feature, false);
    }
}
