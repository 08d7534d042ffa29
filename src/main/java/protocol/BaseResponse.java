package protocol;

import java.text.ParseException;

import frame.Frame;

/**
 * An answer frame from the rig. Its command is the request's command with bit 7 set.
 */
public class BaseResponse extends Frame {

    public BaseResponse(byte[] bytes) throws ParseException {
        super(bytes);
    }

    public BaseResponse(byte[] data, int index, byte[] code) {
        super(data, index, code);
    }

    /**
     * The answer command for a request command.
     */
    public static byte[] toBytes(byte[] requestCode) {
        return new byte[]{(byte) (requestCode[0] | 0x80), requestCode[1]};
    }

    public final byte[] command() {
        return getCommand();
    }

    /** Bytes 7-8 of the frame: 0 in a frame the rig sends on its own. */
    public final int getFrameType() {
        return ((bytes[7] << 8) & 0xFF00) + (bytes[8] & 0xFF);
    }

    public final byte[] payload() {
        return getData();
    }
}
