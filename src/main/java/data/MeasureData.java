package data;

/**
 * Measurement data pushed by the rig; the frame describer names it by this command.
 */
public final class MeasureData {
    public static final byte[] HEADER = new byte[]{(byte) 0x83, 0x02};
}
