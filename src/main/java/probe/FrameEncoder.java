package probe;

import frame.Frame;

/** The wire bytes of a frame, as a probing transport writes them. */
public final class FrameEncoder {

    private FrameEncoder() {
    }

    public static byte[] encode(Frame frame) {
        return frame.getBytes().clone();
    }
}
