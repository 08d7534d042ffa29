package oa;

import java.security.SecureRandom;

/** Cryptographically random byte arrays. */
public final class RandomBytes {
    private final SecureRandom random = new SecureRandom();

    public byte[] nextBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }
}
