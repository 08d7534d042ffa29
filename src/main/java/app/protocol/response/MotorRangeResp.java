/*
 * Parses a motor-range reply. After the same command check as the other replies, the payload is
 * read as eight consecutive floats. In order they are the height up and down ranges, the move
 * ranges front, back, left and right, and the angle add and delete ranges.
 */
package app.protocol.response;

import device.protocol2.MotorRangeReq;
import codec.ByteReader;
import java.text.ParseException;
import java.util.Arrays;
import protocol.BaseResponse;

public final class MotorRangeResp extends BaseResponse {
    public static final byte[] signature = toBytes(MotorRangeReq.HEADER);

    /**
     * Each range field is filled once in the constructor, in the order its float appears in the
     * payload.
     */
    public final float heightUpRange;
    public final float heightDownRange;
    public final float moveRangeF;
    public final float moveRangeB;
    public final float moveRangeL;
    public final float moveRangeR;
    public final float angleAddRange;
    public final float angleDeleteRange;

    public MotorRangeResp(byte[] frame) throws ParseException {
        super(frame);
        if (!Arrays.equals(this.command(), signature)) {
            throw new ParseException(String.format("功能码错误%02x%02x",
                    this.command()[0],
                    this.command()[1]), 3);
        }

        // Each readFloat advances the reader, so the order of the eight lines below fixes the wire
        // layout. Reordering them would swap the values between fields.
        ByteReader byteReader = new ByteReader(this.payload());
        this.heightUpRange = byteReader.readFloat();
        this.heightDownRange = byteReader.readFloat();
        this.moveRangeF = byteReader.readFloat();
        this.moveRangeB = byteReader.readFloat();
        this.moveRangeL = byteReader.readFloat();
        this.moveRangeR = byteReader.readFloat();
        this.angleAddRange = byteReader.readFloat();
        this.angleDeleteRange = byteReader.readFloat();
    }

    @Override
    public String toString() {
        return "MotorRangeResp{" +
                "heightUpRange=" + heightUpRange +
                ", heightDownRange=" + heightDownRange +
                ", moveRangeL=" + moveRangeL +
                ", moveRangeR=" + moveRangeR +
                ", moveRangeF=" + moveRangeF +
                ", moveRangeB=" + moveRangeB +
                ", angleAddRange=" + angleAddRange +
                ", angleDeleteRange=" + angleDeleteRange +
                '}';
    }
}
