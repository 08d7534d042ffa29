package hex;

import java.security.SecureRandom;
import java.util.Locale;

/** Stand-in for the frame hex helper of the TPMS/IoT links: hex text conversions, random field and BCC check byte. */
public final class HexUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) sb.append(byteToHex(b));
        }
        return sb.toString();
    }

    public static String byteToHex(byte b) {
        return String.format(Locale.ROOT, "%02X", b & 0xFF);
    }

    public static byte[] hexToBytes(String hex) {
        return hexutil.HexUtils.fromHex(hex);
    }

    public static int parseHexInt(String hex) {
        return Integer.parseInt(hex.trim(), 16);
    }

    /** One hex byte giving the byte length of the hex command that follows it. */
    public static String lengthHex(String hexCommand) {
        return byteToHex((byte) (hexCommand.length() / 2));
    }

    /** Four random bytes as hex, the per-frame random field. */
    public static String randomHex() {
        byte[] bytes = new byte[4];
        RANDOM.nextBytes(bytes);
        return bytesToHex(bytes);
    }

    /** Block check character: XOR of every byte of the frame fields, as two hex digits. */
    public static String computeChecksum(String head, String signature, String random, String command, String content) {
        int bcc = 0;
        for (byte b : hexToBytes(head + signature + random + command + content)) bcc ^= b;
        return byteToHex((byte) bcc);
    }

    public static String buildSignature(String head, String signature, String random, String command, String content) {
        return computeChecksum(head, signature, random, command, content);
    }
}
