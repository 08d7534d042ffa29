/*
 * Decodes the reply matched by UpgradeReq's code into three required bytes and an optional fourth,
 * result. Any other function code raises a ParseException before the payload is read.
 */
package app.protocol.response;

import device.protocol2.UpgradeReq;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;
import packet.Packet;

public final class UpgradeResp extends Packet {
    public static final byte[] header = Packet.codeBytes(UpgradeReq.code);
    public final byte flag;
    public final byte state;
    public final byte stateCode;
    /** Binding answer: non-zero when the rig accepted the request; 0 when the rig sends no fourth byte. */
    public final byte result;

    public UpgradeResp(byte[] payload) throws ParseException {
        super(payload);

        if (!Arrays.equals(getFunctionCode(), header)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }
        final ByteBuffer buffer = ByteBuffer.allocate(2048);
        buffer.clear();
        buffer.put(getPayload());
        buffer.flip();
        flag = buffer.get();
        state = buffer.get();
        stateCode = buffer.get();
        // After flip, the limit equals the payload length, so hasRemaining is true only for
        // payloads of four or more bytes. A three-byte payload gives result 0, and fewer than
        // three bytes throws BufferUnderflowException.
        result = buffer.hasRemaining() ? buffer.get() : 0;
    }

    @Override
    public String toString() {
        return "UpgradeResp{" +
                "flag=" + flag +
                ", state=" + state +
                ", stateCode=" + stateCode +
                '}';
    }

    public byte getFlag() {
        return flag;
    }

    public byte getState() {
        return state;
    }

    public byte getStateCode() {
        return stateCode;
    }
}
