package packet;

import java.text.ParseException;

import frame.Frame;

/**
 * An answer frame from the rig, read by function code and payload.
 */
public class Packet extends Frame {

    public Packet(byte[] bytes) throws ParseException {
        super(bytes);
    }

    public Packet(byte[] payload, int index, byte[] functionCode) {
        super(payload, index, functionCode);
    }

    /**
     * The answer function code for a request code: bit 7 of the first byte set.
     */
    public static byte[] codeBytes(byte[] requestCode) {
        return new byte[]{(byte) (requestCode[0] | 0x80), requestCode[1]};
    }

    public final byte[] getFunctionCode() {
        return getCommand();
    }

    public byte[] getPayload() {
        return getData();
    }

    /** Bytes 7-8 of the frame: 0 in a frame the rig sends on its own. */
    public final int getFrameType() {
        return ((bytes[7] << 8) & 0xFF00) + (bytes[8] & 0xFF);
    }
}
