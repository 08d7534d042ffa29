package protocol;

import java.text.ParseException;

import frame.Frame;

/**
 * A request frame sent to the rig.
 */
public class BaseReq extends Frame {

    public BaseReq(byte[] data, int index, byte[] code) {
        super(data, index, code);
    }

    public BaseReq(byte[] bytes) throws ParseException {
        super(bytes);
    }
}
