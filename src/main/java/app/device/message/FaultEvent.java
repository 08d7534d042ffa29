// Stands in for the rig's four-wheel alignment state message that the unit hands its listeners.
package app.device.message;

/**
 * Four-wheel alignment state: the mode, the alignment values in the order the rig reports them
 * (toe, camber, caster, kingpin, rear toe and camber, included angle, setback, turn angles, scrub
 * radius, wheel offset, runout, height, left before right, then three further values), the state
 * and error codes, and one state per wheel.
 */
public final class FaultEvent {
    public final byte[] srcDeviceId;
    public final byte[] dstDeviceId;
    public final byte mode;
    public final float[] values;
    public final byte stateCode;
    public final byte errorCode;
    public final byte lfState;
    public final byte lrState;
    public final byte rfState;
    public final byte rrState;

    public FaultEvent(byte[] srcDeviceId, byte[] dstDeviceId, byte mode,
            float leftToe, float rightToe, float totalToe, float leftCamber, float rightCamber, float leftCaster,
            float rightCaster, float leftKpi, float rightKpi, float leftRearToe, float rightRearToe, float leftRearCamber,
            float rightRearCamber, float leftIncludedAngle, float rightIncludedAngle, float leftSetback, float rightSetback, float leftTurnAngle,
            float rightTurnAngle, float leftMaxTurn, float rightMaxTurn, float leftToeOutOnTurn, float rightToeOutOnTurn, float leftScrubRadius,
            float rightScrubRadius, float leftWheelOffset, float rightWheelOffset, float leftRunout, float rightRunout, float leftHeight,
            float rightHeight, float extra1, float extra2, float extra3,
            byte stateCode, byte errorCode, byte lfState, byte lrState, byte rfState, byte rrState) {
        this.srcDeviceId = srcDeviceId;
        this.dstDeviceId = dstDeviceId;
        this.mode = mode;
        this.values = new float[]{leftToe, rightToe, totalToe, leftCamber, rightCamber, leftCaster, rightCaster, leftKpi, rightKpi, leftRearToe, rightRearToe, leftRearCamber, rightRearCamber, leftIncludedAngle, rightIncludedAngle, leftSetback, rightSetback, leftTurnAngle, rightTurnAngle, leftMaxTurn, rightMaxTurn, leftToeOutOnTurn, rightToeOutOnTurn, leftScrubRadius, rightScrubRadius, leftWheelOffset, rightWheelOffset, leftRunout, rightRunout, leftHeight, rightHeight, extra1, extra2, extra3};
        this.stateCode = stateCode;
        this.errorCode = errorCode;
        this.lfState = lfState;
        this.lrState = lrState;
        this.rfState = rfState;
        this.rrState = rrState;
    }
}
