package app.device.event;

import codec.ByteReader;
import data.MeasureData;
import java.text.ParseException;
import java.util.Arrays;
import protocol.BaseResponse;

/**
 * A measurement-data frame from the rig: its payload starts with a type byte that says which
 * event it carries; the subclasses read the rest.
 */
public abstract class MeasureEvent extends BaseResponse {
    public final byte type;
    protected final ByteReader reader;

    protected MeasureEvent(byte[] frame) throws ParseException {
        super(frame);
        if (!Arrays.equals(this.command(), MeasureData.HEADER)) {
            throw new ParseException(String.format("功能码错误%02x%02x", this.command()[0], this.command()[1]), 3);
        }
        this.reader = new ByteReader(this.payload());
        this.type = reader.readByte();
    }

    public abstract String describe();
}
