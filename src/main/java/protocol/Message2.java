package protocol;

import java.text.ParseException;

import frame.Message;

/** Stand-in for the second family of rig status messages; same frame layout as Message. */
public class Message2 extends Message {

    public Message2(byte[] payload, byte type, byte[] cmd, byte[] from, byte[] to) {
        super(payload, type, cmd, from, to);
    }

    public Message2(byte[] rawMsg) throws ParseException {
        super(rawMsg);
    }
}
