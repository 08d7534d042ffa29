/*
 * Holds only header, built from StatusReq's code; the constructor gives Packet nulls and zero.
 */
package app.protocol.response;

import device.protocol2.StatusReq;
import packet.Packet;

public final class ConfigWifiRespCode extends Packet {
    public static final byte[] header = Packet.codeBytes(StatusReq.code);

    protected ConfigWifiRespCode() {
        super(null, 0, null);
    }
}
