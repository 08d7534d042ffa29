package data;

/**
 * Sensor data pushed by the rig (pitch, roll, height); the frame describer names it by this command.
 */
public final class SensorMessage {
    public static final byte[] HEADER = new byte[]{(byte) 0x83, 0x00};
}
