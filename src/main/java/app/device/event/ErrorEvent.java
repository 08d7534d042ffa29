package app.device.event;

import java.text.ParseException;
import java.util.Locale;

/**
 * Measurement-data event of type 8: a code byte the rig reports.
 */
public final class ErrorEvent extends MeasureEvent {
    public final byte code;

    public ErrorEvent(byte[] frame) throws ParseException {
        super(frame);
        this.code = reader.readByte();
    }

    @Override
    public String describe() {
        return String.format(Locale.ENGLISH, "故障 type=%s code=%s", type, code);
    }
}
