package app.crypto;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The MD5 digest the AI diagnosis pages prepare when they attach (init), made once for the process. */
public final class MD5Algorithm {
    private static final MD5Algorithm INSTANCE = new MD5Algorithm();
    public MessageDigest digest;

    public static MD5Algorithm getInstance() {
        return INSTANCE;
    }

    public final synchronized void init(Context context) {
        if (digest != null) {
            return;
        }
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
