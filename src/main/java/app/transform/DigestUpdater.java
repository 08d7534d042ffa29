package app.transform;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Interface for objects that can add themselves to a {@link MessageDigest}.
 */
public interface DigestUpdater {
    /**
     * Updates digest using implementor specific {@link MessageDigest#update(byte[])} calls.
     * @param messageDigest The digest to update.
     */
    public void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
