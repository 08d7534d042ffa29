/*
 * Parses a handshake reply after checking its command against the handshake request header. The
 * payload is read in a fixed order: state, state code and protocol version byte, then a 12-byte
 * serial and a 16-byte CPU id, both decoded as UTF-8. An optional low-battery threshold byte may
 * follow.
 */
package app.protocol.response;

import device.protocol2.HandshakeReq;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Arrays;
import protocol.BaseResponse;

public final class HandshakeResp extends BaseResponse {

    public static final byte[] signature = toBytes(HandshakeReq.HEADER);
    /**
     * 1字节
     */
    public final byte state;
    /**
     * 1字节
     */
    public final byte stateCode;
    /**
     * ProtVer：1字节
     */
    public final byte protocol;
    /**
     * SN：12字节
     */
    public final String sn;
    /**
     * CPUID：16字节
     */
    public final String cupId;
    /**
     * 低电量阈值：1字节，跟在CPUID后；旧设备不发时为25
     */
    public final byte lowBatteryThreshold;

    public HandshakeResp(byte[] frame) throws ParseException {
        super(frame);
        // Same command check as the other replies: a mismatch raises a ParseException at offset 3
        // that shows both received bytes.
        if (!Arrays.equals(this.command(), signature)) {
            String msg = String.format("功能码错误%02x%02x",
                    this.command()[0],
                    this.command()[1]);
            throw new ParseException(msg, 3);
        }

        byte[] msg = this.payload();
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.clear();
        byteBuffer.put(msg);
        byteBuffer.flip();

        this.state = byteBuffer.get();
        this.stateCode = byteBuffer.get();

        this.protocol = byteBuffer.get();

        // Exactly 12 bytes are taken whatever their content, so any padding or zero bytes stay
        // inside the resulting string.
        byte[] sn = new byte[12];
        byteBuffer.get(sn, 0, 12);
        this.sn = new String(sn, StandardCharsets.UTF_8);

        byte[] cupID = new byte[16];
        byteBuffer.get(cupID, 0, 16);
        this.cupId = new String(cupID, StandardCharsets.UTF_8);
        // The threshold is optional. When the payload ends right after the 31 fixed bytes
        // (1+1+1+12+16), 25 is used instead.
        this.lowBatteryThreshold = byteBuffer.hasRemaining() ? byteBuffer.get() : 25;
    }

    public byte getStateCode() {
        return stateCode;
    }

    @Override
    public String toString() {
        return "HandshakeResp{" +
                "state=" + state +
                ", stateCode=" + stateCode +
                ", protocol=" + protocol +
                ", sn=" + sn +
                ", cupID=" + cupId +
                '}';
    }
}
