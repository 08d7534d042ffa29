/*
 * Parses a feedback reply frame. After the base class takes the frame, the constructor rejects any
 * command other than the feedback request header. It then reads a one-byte state and a one-byte
 * state code from the payload.
 */
package app.protocol.response;

import device.protocol2.FeedbackReq;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Locale;
import protocol.BaseResponse;
import common.FrameUtil;

public final class FeedbackResp extends BaseResponse {
    public static final byte[] signature = toBytes(FeedbackReq.HEADER);

    /**
     * 1字节
     */
    public final byte state;
    /**
     * 1字节
     */
    public final byte stateCode;

    public FeedbackResp(byte[] frame) throws ParseException {
        super(frame);
        // The command bytes must equal the request header exactly. Otherwise a ParseException with
        // error offset 3 reports the two received command bytes in hex.
        if (!Arrays.equals(this.command(), signature)) {
            throw new ParseException(String.format("功能码错误%02x%02x",
                    this.command()[0],
                    this.command()[1]), 3);
        }

        byte[] msg = this.payload();
        // The payload is copied into a 2048-byte buffer and flipped so reads start at its first
        // byte. A payload shorter than two bytes makes the second get throw
        // BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.clear();
        byteBuffer.put(msg);
        byteBuffer.flip();

        this.state = byteBuffer.get();
        this.stateCode = byteBuffer.get();

    }

    @Override
    public String describe() {
        return String.format(Locale.ENGLISH, "反馈应答 state=%s stateCode=%s", state, stateCode);
    }

    @Override
    public String toString() {
        return "FeedbackResp{" +
                ", state=" + state +
                ", stateCode=" + stateCode +
                '}' + FrameUtil.toHex(getBytes());
    }
}
