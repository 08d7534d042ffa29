/*
 * Decodes the motor test reply matched by ConfigReq's code into state, stateCode and four int
 * counters: lift, Fr, Lr and angle. Any other function code raises a ParseException before the
 * payload is read.
 */
package app.protocol.response;

import device.protocol2.ConfigReq;
import java.text.ParseException;
import java.util.Arrays;
import codec.ByteReader;
import packet.Packet;

public final class TestMotorResp extends Packet {
    public static final byte[] header = Packet.codeBytes(ConfigReq.code);

    public final byte state;
    public final byte stateCode;
    public final int countLift;
    public final int countFr;
    public final int countLr;
    public final int countAngle;

    @Override
    public String toString() {
        return "TestMotorResp{" +
                ", state=" + state +
                ", stateCode=" + stateCode +
                ", countLift=" + countLift +
                ", countFR=" + countFr +
                ", countLR=" + countLr +
                ", countAngle=" + countAngle +
                '}';
    }

    public TestMotorResp(byte[] payload) throws ParseException {
        super(payload);
        if (!Arrays.equals(getFunctionCode(), header)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }
        // Reads run in wire order, with the counters after the two status bytes. Inserting a read
        // here would shift every later field.
        final ByteReader byteReader = new ByteReader(getPayload());
        state = byteReader.readByte();
        stateCode = byteReader.readByte();
        countLift = byteReader.readInt();
        countFr = byteReader.readInt();
        countLr = byteReader.readInt();
        countAngle = byteReader.readInt();
    }
}
