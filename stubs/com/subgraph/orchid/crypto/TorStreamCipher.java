// Stand-in for Orchid's (the Java Tor client's) TorStreamCipher, which no registry here serves: AES-128 in counter mode
// from a zero counter, encrypting in place, as remote.RemoteMessenger's hybrid encryption uses it.
package com.subgraph.orchid.crypto;

import com.subgraph.orchid.TorException;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TorStreamCipher {
    private final SecretKeySpec key;
    private final Cipher cipher;

    private TorStreamCipher(byte[] keyBytes) {
        key = new SecretKeySpec(keyBytes, "AES");
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
        } catch (GeneralSecurityException e) {
            throw new TorException(e);
        }
    }

    public static TorStreamCipher createFromKeyBytes(byte[] keyBytes) {
        return new TorStreamCipher(keyBytes);
    }

    public byte[] getKeyBytes() {
        return key.getEncoded();
    }

    public void encrypt(byte[] data, int offset, int length) {
        try {
            cipher.update(data, offset, length, data, offset);
        } catch (ShortBufferException e) {
            throw new TorException(e);
        }
    }
}
