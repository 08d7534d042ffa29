package app.crypto;

import app.util.Base64Util;
import app.common.HexUtil;
import util.StringUtil2;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;

public final class CryptoUtils {

    public static final int DEFAULT_FLAG;

    /**
     * Decrypts AES/CBC/PKCS5Padding. A null or empty input returns null.
     */
    public static byte[] decryptAes(byte[] cryptText, Key aesKey, byte[] iv) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, ShortBufferException, IOException {
        if (cryptText != null && cryptText.length > 0) {
            Objects.requireNonNull(aesKey, "secretKey == null");
            if (!(cryptText.length >= 1)) {
                throw new NullPointerException("ciphertextByteArr == null || ciphertextByteArr.length < 1");
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is DECRYPT_MODE. An IV is only passed when it is non-empty.
            cipher.init(2, aesKey, (iv != null && iv.length > 0) ? new IvParameterSpec(iv) : null);
            int outputSize = cipher.getBlockSize();
            byte[] tmp = cipher.doFinal(cryptText);
            return tmp;
        }
        return null;
    }

    static {
        DEFAULT_FLAG = 0;
        new BigInteger("65537");
    }

    /**
     * Collects every BEGIN/END block but decodes only the first one. Returns null when the text
     * holds no "-----BEGIN ".
     */
    public static byte[] decodePem(String pemText) throws IOException {
        List pemStrList = new ArrayList();
        int beginLineStartIndex = pemText.indexOf("-----BEGIN ");

        int endLineStartIndex;
        for (; beginLineStartIndex > -1; beginLineStartIndex = pemText.indexOf("-----BEGIN ", endLineStartIndex)) {
            // 11 is the length of "-----BEGIN ". The BEGIN line must end with a newline, or an
            // exception is thrown.
            int beginLineEndIndex = pemText.indexOf("\n", beginLineStartIndex + 11);
            if (beginLineEndIndex <= -1) {
                throw new IllegalArgumentException("Unexpected PEM, Can not found '-----BEGIN xxx-----': beginLineStartIndex=" + beginLineStartIndex + " beginLineEndIndex=" + beginLineEndIndex);
            }

            endLineStartIndex = pemText.indexOf("-----END ", beginLineEndIndex + 1);
            if (endLineStartIndex <= -1) {
                throw new IllegalArgumentException("Unexpected PEM, Can not found '-----END xxx-----': endLineStartIndex=" + endLineStartIndex + " beginLineEndIndex=" + beginLineEndIndex);
            }

            // 9 is the length of "-----END ". A block with no newline after it runs to the end of
            // the text.
            int i = pemText.indexOf("\n", endLineStartIndex + 9);
            if (i <= -1) {
                i = pemText.length();
            }

            pemStrList.add(pemText.substring(beginLineStartIndex, i));
        }

        if (pemStrList.size() <= 0) {
            return null;
        } else {
            String pemData = (String) pemStrList.get(0);

            int beginStartIndex = pemData.indexOf("-----BEGIN ");
            int beginLineEndIndex = pemData.indexOf("\n", beginStartIndex + 11);
            if (beginLineEndIndex <= -1) {
                throw new IllegalArgumentException("Unexpected PEM, Can not found '-----BEGIN xxx-----': beginLineStartIndex=" + beginStartIndex + " beginLineEndIndex=" + beginLineEndIndex);
            }

            int beginBytesIndex = beginLineEndIndex + 1;
            int endLineStartIndex2 = pemData.indexOf("-----END ", beginBytesIndex);
            if (endLineStartIndex2 <= -1) {
                throw new IllegalArgumentException("Unexpected PEM, Can not found '-----END xxx-----': endLineStartIndex=" + endLineStartIndex2 + " beginLineEndIndex=" + beginLineEndIndex);
            }

            // The body is everything between the line after BEGIN and "-----END ", line breaks
            // included.
            String base64Text = pemData.substring(beginBytesIndex, endLineStartIndex2);
            byte[] keyBytes = Base64Util.decode(base64Text);
            return keyBytes;
        }
    }

    /**
     * Accepts PEM (a leading "-"), then Base64 that is not plain hex, then hex, checked in that order. Anything else
     * throws IllegalArgumentException.
     */
    private static byte[] certificateOrKeyToByteArr(String input) throws IOException {
        input = StringUtil2.normalize(input);
        if (input.startsWith("-")) {
            return decodePem(input);
        } else if (StringUtil2.isBase64(input) && !StringUtil2.isHex(input)) {
            return Base64Util.decode(input);
        } else if (StringUtil2.isHex(input)) {
            String hexText = StringUtil2.cleanHex(input);
            if (hexText.length() > 0) {
                char[] hexCharArr = hexText.toCharArray();
                int hexCharArrLength = hexCharArr.length;
                // Odd-length hex is rejected, and empty hex gives an empty array.
                if ((hexCharArrLength & 1) != 0) {
                    throw new IllegalArgumentException("(hexCharArrLength & 0x01) != 0. hexCharArrLength=" + hexCharArrLength);
                }
                byte[] bytes = new byte[hexCharArrLength >> 1];
                // two hex chars make one byte
                for (int i = 0, j = 0; i < hexCharArrLength; j++) {
                    // Each pair gives one byte: "1a2B" becomes {0x1a, 0x2b}, so 4 characters give
                    // 2 bytes.
                    int high = HexUtil.digit(hexCharArr[i]) << 4;
                    i++;
                    int value = high | HexUtil.digit(hexCharArr[i]);
                    i++;
                    bytes[j] = (byte) (value & 0xff);
                }
                return bytes;
            }
            return new byte[0];
        } else {
            throw new IllegalArgumentException("certificateOrKeyToByteArr: FormatError s=" + input);
        }
    }

    /**
     * Loads an unencrypted PKCS#8 key. Null or empty input bytes return null.
     */
    public static PrivateKey loadPrivateKey(String keyStr) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchProviderException {
        byte[] keyBytes = certificateOrKeyToByteArr(keyStr);
        PrivateKey privateKey = null;

        KeyFactory keyFactory;
        if (keyBytes != null && keyBytes.length > 0) {

            // 45 is '-'. Bytes that are themselves PEM text are unwrapped one more time.
            keyBytes = (keyBytes[0] == 45) ? decodePem(new String(keyBytes)) : keyBytes;
            PKCS8EncodedKeySpec spec2 = new PKCS8EncodedKeySpec(keyBytes);
            try {
                keyFactory = KeyFactory.getInstance("RSA");
                privateKey = keyFactory.generatePrivate(spec2);

            } catch (InvalidKeySpecException ex) {
                ex.printStackTrace();
                keyFactory = KeyFactory.getInstance("DSA");
                privateKey = keyFactory.generatePrivate(spec2);
            }


        }

        return privateKey;
    }


}
