package device.protocol2;

import protocol.BaseReq;

/**
 * Sends header {0x00, 0x01} with an empty body and sequence 0, carrying no parameters.
 */
public final class PingReq extends BaseReq {
    /**
     * 心跳指令
     */
    public static final byte[] HEADER = new byte[]{0x00, 0x01};

    public PingReq() {
        super(new byte[0], 0, HEADER);
    }
}
