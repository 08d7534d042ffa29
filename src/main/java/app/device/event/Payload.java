package app.device.event;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Target-distance data (type 12): a status byte, the measured distance and the flag bytes that
 * follow to the end of the payload.
 */
public final class Payload extends MeasureEvent {
    public final int status;
    public final float distance;
    public final byte[] flags;

    public Payload(byte[] frame) throws ParseException {
        super(frame);
        this.status = reader.readByte();
        this.distance = reader.readFloat();
        this.flags = reader.readBytes(reader.buffer.remaining());
    }

    @Override
    public String describe() {
        return String.format(Locale.ENGLISH, "目标距离 status=%s distance=%s flags=%s", status, distance, Arrays.toString(flags));
    }
}
