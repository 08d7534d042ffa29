package data;

import codec.ByteReader;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Locale;
import protocol.BaseResponse;

/**
 * Sensor data pushed by the rig: pitch and roll of both beam sensors, the beam height and the two
 * rack angles, read in that order as floats.
 */
public final class SensorMessage extends BaseResponse {
    public static final byte[] HEADER = new byte[]{(byte) 0x83, 0x00};

    public final float firstPitch;
    public final float secondPitch;
    public final float firstRoll;
    public final float secondRoll;
    public final float height;
    public final float angleA;
    public final float angleB;

    public SensorMessage(byte[] frame) throws ParseException {
        super(frame);
        if (!Arrays.equals(this.command(), HEADER)) {
            throw new ParseException(String.format("功能码错误%02x%02x", this.command()[0], this.command()[1]), 3);
        }
        ByteReader reader = new ByteReader(this.payload());
        this.firstPitch = reader.readFloat();
        this.secondPitch = reader.readFloat();
        this.firstRoll = reader.readFloat();
        this.secondRoll = reader.readFloat();
        this.height = reader.readFloat();
        this.angleA = reader.readFloat();
        this.angleB = reader.readFloat();
    }

    public String describe() {
        return String.format(Locale.ENGLISH, "传感器数据 pitch=%s/%s roll=%s/%s height=%s angle=%s/%s",
                firstPitch, secondPitch, firstRoll, secondRoll, height, angleA, angleB);
    }
}
