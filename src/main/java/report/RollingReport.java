// Stands in for the rig's rolling-compensation result (measurement data of type 3).
package report;

import app.device.event.MeasureEvent;
import java.text.ParseException;
import java.util.Locale;

/**
 * Rolling-compensation result: state and sub-state bytes, four rolling distances and four wheel
 * angles (left front, left rear, right front, right rear), then the side byte (non-zero: right)
 * and the no-detection and partial-fault flag bytes.
 */
public final class RollingReport extends MeasureEvent {
    private final byte state;
    private final byte subState;
    private final float leftFrontDistance;
    private final float leftRearDistance;
    private final float rightFrontDistance;
    private final float rightRearDistance;
    private final float leftFrontAngle;
    private final float leftRearAngle;
    private final float rightFrontAngle;
    private final float rightRearAngle;
    private final boolean rightSide;
    private final boolean noDetection;
    private final boolean partialFault;

    public RollingReport(byte[] frame) throws ParseException {
        super(frame);
        this.state = reader.readByte();
        this.subState = reader.readByte();
        this.leftFrontDistance = reader.readFloat();
        this.leftRearDistance = reader.readFloat();
        this.rightFrontDistance = reader.readFloat();
        this.rightRearDistance = reader.readFloat();
        this.leftFrontAngle = reader.readFloat();
        this.leftRearAngle = reader.readFloat();
        this.rightFrontAngle = reader.readFloat();
        this.rightRearAngle = reader.readFloat();
        this.rightSide = reader.readByte() != 0;
        this.noDetection = reader.readByte() != 0;
        this.partialFault = reader.readByte() != 0;
    }

    public byte getState() {
        return state;
    }

    public byte getSubState() {
        return subState;
    }

    public float getLeftFrontDistance() {
        return leftFrontDistance;
    }

    public float getLeftRearDistance() {
        return leftRearDistance;
    }

    public float getRightFrontDistance() {
        return rightFrontDistance;
    }

    public float getRightRearDistance() {
        return rightRearDistance;
    }

    public float getLeftFrontAngle() {
        return leftFrontAngle;
    }

    public float getLeftRearAngle() {
        return leftRearAngle;
    }

    public float getRightFrontAngle() {
        return rightFrontAngle;
    }

    public float getRightRearAngle() {
        return rightRearAngle;
    }

    public boolean isRightSide() {
        return rightSide;
    }

    public boolean isNoDetection() {
        return noDetection;
    }

    public boolean isPartialFault() {
        return partialFault;
    }

    @Override
    public String describe() {
        return String.format(Locale.ENGLISH, "滚动补偿 state=%s/%s distance=%s/%s/%s/%s angle=%s/%s/%s/%s right=%s noDetection=%s partialFault=%s",
                state, subState, leftFrontDistance, leftRearDistance, rightFrontDistance, rightRearDistance,
                leftFrontAngle, leftRearAngle, rightFrontAngle, rightRearAngle, rightSide, noDetection, partialFault);
    }
}
