/*
 * Serializable pair of head and body byte arrays. The setters store the given arrays and the
 * getters return them as they are, so outside changes to those arrays show through.
 */
package packet;

import java.io.Serializable;

public final class MessagePacket implements Serializable {
    private byte[] mHeadBytes;
    private byte[] mBodyBytes;

    public byte[] getBodyBytes() {
        return mBodyBytes;
    }

    public byte[] getHeadBytes() {
        return mHeadBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        mBodyBytes = bodyBytes;
    }

    public void setHeadBytes(byte[] headBytes) {
        mHeadBytes = headBytes;
    }
}
