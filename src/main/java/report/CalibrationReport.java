// Stands in for the rig's global-calibration result (measurement data of type 1).
package report;

import app.device.event.MeasureEvent;
import java.text.ParseException;
import java.util.Locale;

/**
 * Global-calibration result: the side byte, then one result byte per wheel target (left front,
 * right front, left rear, right rear) and one for the beam target.
 */
public final class CalibrationReport extends MeasureEvent {
    private final byte side;
    private final byte leftFrontResult;
    private final byte rightFrontResult;
    private final byte leftRearResult;
    private final byte rightRearResult;
    private final byte targetResult;

    public CalibrationReport(byte[] frame) throws ParseException {
        super(frame);
        this.side = reader.readByte();
        this.leftFrontResult = reader.readByte();
        this.rightFrontResult = reader.readByte();
        this.leftRearResult = reader.readByte();
        this.rightRearResult = reader.readByte();
        this.targetResult = reader.readByte();
    }

    public byte getSide() {
        return side;
    }

    public byte getLeftFrontResult() {
        return leftFrontResult;
    }

    public byte getRightFrontResult() {
        return rightFrontResult;
    }

    public byte getLeftRearResult() {
        return leftRearResult;
    }

    public byte getRightRearResult() {
        return rightRearResult;
    }

    public byte getTargetResult() {
        return targetResult;
    }

    @Override
    public String describe() {
        return String.format(Locale.ENGLISH, "全局标定 side=%s LF=%s RF=%s LR=%s RR=%s target=%s",
                side, leftFrontResult, rightFrontResult, leftRearResult, rightRearResult, targetResult);
    }
}
