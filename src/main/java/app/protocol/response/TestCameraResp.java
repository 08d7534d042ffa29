/*
 * Decodes the hardware test reply matched by ResetReq's code. The payload holds a state byte and a
 * state code byte, then ten int counters read in good/bad pairs for FL, FR, RL, RR and ML. Any
 * other function code raises a ParseException before the payload is read.
 */
package app.protocol.response;

import device.protocol2.ResetReq;
import java.text.ParseException;
import java.util.Arrays;
import codec.ByteReader;
import packet.Packet;

/**
 * 硬件测试应答
 */
public final class TestCameraResp extends Packet {
    public static final byte[] header = Packet.codeBytes(ResetReq.code);

    public final byte state;
    public final byte stateCode;
    public final int countFLGood;
    public final int countFLBad;
    public final int countFRGood;
    public final int countFRBad;
    public final int countRLGood;
    public final int countRLBad;
    public final int countRRGood;
    public final int countRRBad;
    public final int countMLGood;
    public final int countMLBad;

    @Override
    public String toString() {
        return "TestCameraResp{" +
                ", state=" + state +
                ", stateCode=" + stateCode +
                ", countFLGood=" + countFLGood +
                ", countFLBad=" + countFLBad +
                ", countFRGood=" + countFRGood +
                ", countFRBad=" + countFRBad +
                ", countRLGood=" + countRLGood +
                ", countRLBad=" + countRLBad +
                ", countRRGood=" + countRRGood +
                ", countRRBad=" + countRRBad +
                ", countMLGood=" + countMLGood +
                ", countMLBad=" + countMLBad +
                '}';
    }

    public TestCameraResp(byte[] payload) throws ParseException {
        super(payload);
        if (!Arrays.equals(getFunctionCode(), header)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }
        // The reads follow the wire order exactly, with each group's Good count before its Bad
        // count. Reordering these lines would mislabel the counters without raising any error.
        final ByteReader byteReader = new ByteReader(getPayload());
        // state and stateCode stay raw signed bytes, so values of 0x80 and above print as negative
        // numbers in toString.
        state = byteReader.readByte();
        stateCode = byteReader.readByte();
        countFLGood = byteReader.readInt();
        countFLBad = byteReader.readInt();
        countFRGood = byteReader.readInt();
        countFRBad = byteReader.readInt();
        countRLGood = byteReader.readInt();
        countRLBad = byteReader.readInt();
        countRRGood = byteReader.readInt();
        countRRBad = byteReader.readInt();
        countMLGood = byteReader.readInt();
        countMLBad = byteReader.readInt();
    }
}
