package app.connection;

/** Stand-in for the OkSocket library's OriginalData: one received frame, head and body. */
public final class OriginalData {
    private final byte[] headBytes;
    private final byte[] bodyBytes;

    public OriginalData(byte[] headBytes, byte[] bodyBytes) {
        this.headBytes = headBytes;
        this.bodyBytes = bodyBytes;
    }

    public byte[] getHeadBytes() {
        return headBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }
}
