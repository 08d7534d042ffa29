package app.device.event;

import java.text.ParseException;
import java.util.Locale;

/**
 * Measurement-data event of type 11: a code byte the rig reports.
 */
public final class NoticeEvent extends MeasureEvent {
    public final byte code;

    public NoticeEvent(byte[] frame) throws ParseException {
        super(frame);
        this.code = reader.readByte();
    }

    @Override
    public String describe() {
        return String.format(Locale.ENGLISH, "通知 type=%s code=%s", type, code);
    }
}
