package app.device.event;

import java.text.ParseException;
import java.util.Locale;

/**
 * Alignment alert (types 9 and 10): pitch and roll of both beam sensors while out of range.
 */
public final class AlertEvent extends MeasureEvent {
    public final float firstPitch;
    public final float secondPitch;
    public final float firstRoll;
    public final float secondRoll;

    public AlertEvent(byte[] frame) throws ParseException {
        super(frame);
        this.firstPitch = reader.readFloat();
        this.secondPitch = reader.readFloat();
        this.firstRoll = reader.readFloat();
        this.secondRoll = reader.readFloat();
    }

    @Override
    public String describe() {
        return String.format(Locale.ENGLISH, "对齐告警 type=%s pitch=%s/%s roll=%s/%s",
                type, firstPitch, secondPitch, firstRoll, secondRoll);
    }
}
