package device.protocol2;

/**
 * The rig's motor-range command (answered by MotorRangeResp).
 */
public final class MotorRangeReq {
    public static final byte[] HEADER = {2, 5};
}
