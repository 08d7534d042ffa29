package data;

import app.device.event.MeasureEvent;
import java.text.ParseException;

/**
 * Measurement data pushed by the rig; the frame describer names it by this command. Its first
 * payload byte says which event the frame carries.
 */
public final class MeasureData extends MeasureEvent {
    public static final byte[] HEADER = new byte[]{(byte) 0x83, 0x02};

    public MeasureData(byte[] frame) throws ParseException {
        super(frame);
    }

    public byte getType() {
        return type;
    }

    @Override
    public String describe() {
        return "测量数据 type=" + type;
    }
}
