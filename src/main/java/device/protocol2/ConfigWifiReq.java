/*
 * Builds a Wi-Fi configuration request with header {0x04, 0x03} and sequence 0. The body is the
 * operate byte, then ssid and password, each as a one-byte length followed by its UTF-8 bytes. For
 * example, operate 1 with ssid "ab" and password "xyz" gives 01 02 61 62 03 78 79 7A, eight bytes.
 */
package device.protocol2;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import protocol.BaseReq;
import common.FrameUtil;

public final class ConfigWifiReq extends BaseReq {
    /**
     * Wi-Fi配置
     */
    public static final byte[] HEADER = new byte[]{0x04, 0x03};
    public final byte operate;
    public final String ssid;
    public final String password;

    private static byte[] encode(byte operate, String ssid, String password) {
        // The 2048-byte buffer caps the body size; more content makes put throw
        // BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(2 * 1024);
        String[] table = FrameUtil.STRING_TABLE;

        buffer.put(operate);
        // The length is the UTF-8 byte count, not the character count, and the cast keeps only its
        // low 8 bits.
        buffer.put((byte) ssid.getBytes(StandardCharsets.UTF_8).length);
        byte[] ssidBytes = ssid.getBytes(StandardCharsets.UTF_8);
        buffer.put(ssidBytes, 0, ssidBytes.length);

        buffer.put((byte) password.getBytes(StandardCharsets.UTF_8).length);
        byte[] passwordBytes = password.getBytes(StandardCharsets.UTF_8);
        buffer.put(passwordBytes, 0, passwordBytes.length);

        // flip sets the limit to the bytes written, so body gets exactly that many bytes and no
        // buffer padding.
        buffer.flip();
        byte[] body = new byte[buffer.limit()];
        buffer.get(body);
        buffer.clear();
        return body;
    }

    public ConfigWifiReq(
            byte operate,
            String ssid,
            String password) {
        super(encode(operate, ssid, password), 0, HEADER);
        this.operate = operate;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public String toString() {
        return "ConfigWifiReq{" +
                "operate=" + operate +
                ", ssid=" + ssid +
                ", password=" + password +
                '}';
    }
}
