// Stands in for the rig's four-wheel alignment result (measurement data of type 2).
package report;

import app.device.event.MeasureEvent;
import java.text.ParseException;

/**
 * Four-wheel alignment result: the mode byte, the alignment values (toe, camber, caster, kingpin,
 * rear toe and camber, included angle, setback, turn angles, scrub radius, wheel offset, runout,
 * height; left before right), then the side byte and one result byte per wheel.
 */
public final class AlignmentReport extends MeasureEvent {
    private final byte mode;
    private final float leftToe;
    private final float rightToe;
    private final float totalToe;
    private final float leftCamber;
    private final float rightCamber;
    private final float leftCaster;
    private final float rightCaster;
    private final float leftKpi;
    private final float rightKpi;
    private final float leftRearToe;
    private final float rightRearToe;
    private final float leftRearCamber;
    private final float rightRearCamber;
    private final float leftIncludedAngle;
    private final float rightIncludedAngle;
    private final float leftSetback;
    private final float rightSetback;
    private final float leftTurnAngle;
    private final float rightTurnAngle;
    private final float leftMaxTurn;
    private final float rightMaxTurn;
    private final float leftToeOutOnTurn;
    private final float rightToeOutOnTurn;
    private final float leftScrubRadius;
    private final float rightScrubRadius;
    private final float leftWheelOffset;
    private final float rightWheelOffset;
    private final float leftRunout;
    private final float rightRunout;
    private final float leftHeight;
    private final float rightHeight;
    private final byte side;
    private final byte leftFrontResult;
    private final byte leftRearResult;
    private final byte rightFrontResult;
    private final byte rightRearResult;

    public AlignmentReport(byte[] frame) throws ParseException {
        super(frame);
        this.mode = reader.readByte();
        this.leftToe = reader.readFloat();
        this.rightToe = reader.readFloat();
        this.totalToe = reader.readFloat();
        this.leftCamber = reader.readFloat();
        this.rightCamber = reader.readFloat();
        this.leftCaster = reader.readFloat();
        this.rightCaster = reader.readFloat();
        this.leftKpi = reader.readFloat();
        this.rightKpi = reader.readFloat();
        this.leftRearToe = reader.readFloat();
        this.rightRearToe = reader.readFloat();
        this.leftRearCamber = reader.readFloat();
        this.rightRearCamber = reader.readFloat();
        this.leftIncludedAngle = reader.readFloat();
        this.rightIncludedAngle = reader.readFloat();
        this.leftSetback = reader.readFloat();
        this.rightSetback = reader.readFloat();
        this.leftTurnAngle = reader.readFloat();
        this.rightTurnAngle = reader.readFloat();
        this.leftMaxTurn = reader.readFloat();
        this.rightMaxTurn = reader.readFloat();
        this.leftToeOutOnTurn = reader.readFloat();
        this.rightToeOutOnTurn = reader.readFloat();
        this.leftScrubRadius = reader.readFloat();
        this.rightScrubRadius = reader.readFloat();
        this.leftWheelOffset = reader.readFloat();
        this.rightWheelOffset = reader.readFloat();
        this.leftRunout = reader.readFloat();
        this.rightRunout = reader.readFloat();
        this.leftHeight = reader.readFloat();
        this.rightHeight = reader.readFloat();
        this.side = reader.readByte();
        this.leftFrontResult = reader.readByte();
        this.leftRearResult = reader.readByte();
        this.rightFrontResult = reader.readByte();
        this.rightRearResult = reader.readByte();
    }

    public byte getMode() {
        return mode;
    }

    public float getLeftToe() {
        return leftToe;
    }

    public float getRightToe() {
        return rightToe;
    }

    public float getTotalToe() {
        return totalToe;
    }

    public float getLeftCamber() {
        return leftCamber;
    }

    public float getRightCamber() {
        return rightCamber;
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

    public float getLeftRearToe() {
        return leftRearToe;
    }

    public float getRightRearToe() {
        return rightRearToe;
    }

    public float getLeftRearCamber() {
        return leftRearCamber;
    }

    public float getRightRearCamber() {
        return rightRearCamber;
    }

    public float getLeftIncludedAngle() {
        return leftIncludedAngle;
    }

    public float getRightIncludedAngle() {
        return rightIncludedAngle;
    }

    public float getLeftSetback() {
        return leftSetback;
    }

    public float getRightSetback() {
        return rightSetback;
    }

    public float getLeftTurnAngle() {
        return leftTurnAngle;
    }

    public float getRightTurnAngle() {
        return rightTurnAngle;
    }

    public float getLeftMaxTurn() {
        return leftMaxTurn;
    }

    public float getRightMaxTurn() {
        return rightMaxTurn;
    }

    public float getLeftToeOutOnTurn() {
        return leftToeOutOnTurn;
    }

    public float getRightToeOutOnTurn() {
        return rightToeOutOnTurn;
    }

    public float getLeftScrubRadius() {
        return leftScrubRadius;
    }

    public float getRightScrubRadius() {
        return rightScrubRadius;
    }

    public float getLeftWheelOffset() {
        return leftWheelOffset;
    }

    public float getRightWheelOffset() {
        return rightWheelOffset;
    }

    public float getLeftRunout() {
        return leftRunout;
    }

    public float getRightRunout() {
        return rightRunout;
    }

    public float getLeftHeight() {
        return leftHeight;
    }

    public float getRightHeight() {
        return rightHeight;
    }

    public byte getSide() {
        return side;
    }

    public byte getLeftFrontResult() {
        return leftFrontResult;
    }

    public byte getLeftRearResult() {
        return leftRearResult;
    }

    public byte getRightFrontResult() {
        return rightFrontResult;
    }

    public byte getRightRearResult() {
        return rightRearResult;
    }

    @Override
    public String describe() {
        return "四轮定位 mode=" + mode + " side=" + side
                + " leftToe=" + leftToe
                + " rightToe=" + rightToe
                + " totalToe=" + totalToe
                + " leftCamber=" + leftCamber
                + " rightCamber=" + rightCamber
                + " leftCaster=" + leftCaster
                + " rightCaster=" + rightCaster
                + " leftKpi=" + leftKpi
                + " rightKpi=" + rightKpi
                + " leftRearToe=" + leftRearToe
                + " rightRearToe=" + rightRearToe
                + " leftRearCamber=" + leftRearCamber
                + " rightRearCamber=" + rightRearCamber
                + " leftIncludedAngle=" + leftIncludedAngle
                + " rightIncludedAngle=" + rightIncludedAngle
                + " leftSetback=" + leftSetback
                + " rightSetback=" + rightSetback
                + " leftTurnAngle=" + leftTurnAngle
                + " rightTurnAngle=" + rightTurnAngle
                + " leftMaxTurn=" + leftMaxTurn
                + " rightMaxTurn=" + rightMaxTurn
                + " leftToeOutOnTurn=" + leftToeOutOnTurn
                + " rightToeOutOnTurn=" + rightToeOutOnTurn
                + " leftScrubRadius=" + leftScrubRadius
                + " rightScrubRadius=" + rightScrubRadius
                + " leftWheelOffset=" + leftWheelOffset
                + " rightWheelOffset=" + rightWheelOffset
                + " leftRunout=" + leftRunout
                + " rightRunout=" + rightRunout
                + " leftHeight=" + leftHeight
                + " rightHeight=" + rightHeight
                + " results=" + leftFrontResult + "/" + leftRearResult + "/" + rightFrontResult + "/" + rightRearResult;
    }
}
