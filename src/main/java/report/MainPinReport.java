// Stands in for the rig's kingpin-measurement result (measurement data of type 4).
package report;

import app.device.event.MeasureEvent;
import java.text.ParseException;
import java.util.Locale;

/**
 * Kingpin-measurement result: state, step and side bytes, then caster, kingpin inclination, the
 * progress angle, included angle, camber and turn angle, left before right for each pair.
 */
public final class MainPinReport extends MeasureEvent {
    private final byte state;
    private final byte step;
    private final byte side;
    private final float leftCaster;
    private final float rightCaster;
    private final float leftKpi;
    private final float rightKpi;
    private final float progress;
    private final float leftIncludedAngle;
    private final float rightIncludedAngle;
    private final float leftCamber;
    private final float rightCamber;
    private final float leftTurnAngle;
    private final float rightTurnAngle;

    public MainPinReport(byte[] frame) throws ParseException {
        super(frame);
        this.state = reader.readByte();
        this.step = reader.readByte();
        this.side = reader.readByte();
        this.leftCaster = reader.readFloat();
        this.rightCaster = reader.readFloat();
        this.leftKpi = reader.readFloat();
        this.rightKpi = reader.readFloat();
        this.progress = reader.readFloat();
        this.leftIncludedAngle = reader.readFloat();
        this.rightIncludedAngle = reader.readFloat();
        this.leftCamber = reader.readFloat();
        this.rightCamber = reader.readFloat();
        this.leftTurnAngle = reader.readFloat();
        this.rightTurnAngle = reader.readFloat();
    }

    public byte getState() {
        return state;
    }

    public byte getStep() {
        return step;
    }

    public byte getSide() {
        return side;
    }

    public float getLeftCaster() {
        return leftCaster;
    }

    public float getRightCaster() {
        return rightCaster;
    }

    public float getLeftKpi() {
        return leftKpi;
    }

    public float getRightKpi() {
        return rightKpi;
    }

    public float getProgress() {
        return progress;
    }

    public float getLeftIncludedAngle() {
        return leftIncludedAngle;
    }

    public float getRightIncludedAngle() {
        return rightIncludedAngle;
    }

    public float getLeftCamber() {
        return leftCamber;
    }

    public float getRightCamber() {
        return rightCamber;
    }

    public float getLeftTurnAngle() {
        return leftTurnAngle;
    }

    public float getRightTurnAngle() {
        return rightTurnAngle;
    }

    @Override
    public String describe() {
        return String.format(Locale.ENGLISH, "主销测量 state=%s step=%s side=%s caster=%s/%s kpi=%s/%s progress=%s included=%s/%s camber=%s/%s turn=%s/%s",
                state, step, side, leftCaster, rightCaster, leftKpi, rightKpi, progress,
                leftIncludedAngle, rightIncludedAngle, leftCamber, rightCamber, leftTurnAngle, rightTurnAngle);
    }
}
