package frame;

import java.text.ParseException;

/** Stand-in for the rig's status message: a frame carrying a command, its payload and the sender/receiver ids. */
public class Message extends Frame {
    public final byte[] from;
    public final byte[] to;

    public Message(byte[] payload, byte type, byte[] cmd, byte[] from, byte[] to) {
        super(payload, type, cmd);
        this.from = from;
        this.to = to;
    }

    public Message(byte[] rawMsg) throws ParseException {
        super(rawMsg);
        this.from = new byte[0];
        this.to = new byte[0];
    }

    public final byte[] getSrcDeviceId() {
        return from;
    }

    public final byte[] getDestDeviceId() {
        return to;
    }

    public final byte[] getCmd() {
        return getCommand();
    }
}
