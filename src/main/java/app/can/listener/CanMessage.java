package app.can.listener;

/**
 * One CAN frame of the send list (or of a loaded capture): what to send, on which channel, how
 * often.
 */
public class CanMessage {
    /** Channel index: 0 or 1. */
    public int channel;
    /** Frame type code (ID format, CAN/CAN FD, BRS), as formatFrameTypeCode labels it. */
    public int frameType;
    /** Hex CAN ID. */
    public String canId;
    /** Hex data bytes. */
    public String data;
    public int dataLength;
    /** How many times to send the frame. */
    public int times;
    /** Milliseconds between two sends. */
    public int interval;
    public int sendType;
    public boolean selected;
    public CanChannelParams params;
    public long timestamp;
}
