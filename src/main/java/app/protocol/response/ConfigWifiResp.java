/*
 * Decodes the reply whose function code matches HandshakeReq2's code into five read-only fields.
 * Any other function code raises a ParseException. The payload is four single bytes, then a
 * one-byte length and that many UTF-8 bytes for flashData.
 */
package app.protocol.response;

import device.protocol2.HandshakeReq2;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Arrays;
import packet.Packet;

public final class ConfigWifiResp extends Packet {
    public static final byte[] header = Packet.codeBytes(HandshakeReq2.code);
    public final byte type;
    public final byte operate;
    public final byte state;
    public final byte stateCode;
    public final String flashData;


    public ConfigWifiResp(byte[] payload) throws ParseException {
        super(payload);
        // This check runs before any payload byte is read, so a packet with another function code
        // never reaches field parsing. The error offset passed is always 3.
        if (!Arrays.equals(getFunctionCode(), header)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }

        final ByteBuffer buffer = ByteBuffer.allocate(2048);
        buffer.clear();
        buffer.put(getPayload());
        buffer.flip();
        type = buffer.get();
        operate = buffer.get();
        state = buffer.get();
        stateCode = buffer.get();
        // The length byte is masked to 0..255, so 0xC8 means 200 bytes rather than -56. A payload
        // shorter than the stated length throws BufferUnderflowException.
        byte[] flashDataBytes = new byte[buffer.get() & 0xff];
        buffer.get(flashDataBytes, 0, flashDataBytes.length);
        flashData = new String(flashDataBytes, StandardCharsets.UTF_8);
    }

    /** What the rig reported when it refused: its state and state code. */
    public String getErrorMessage() {
        // Bytes print as signed decimals, so a stateCode of 0xFF appears as "stateCode=-1".
        return "state=" + state + " stateCode=" + stateCode;
    }

    @Override
    public String toString() {
        return "ConfigWifiResp{" +
                "type=" + type +
                ", operate=" + operate +
                ", state=" + state +
                ", stateCode=" + stateCode +
                ", flashData=" + flashData +
                '}';
    }
}
