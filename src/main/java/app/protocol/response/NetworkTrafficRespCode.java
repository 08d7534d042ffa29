/*
 * Holds only header, built from DataReq's code; the constructor gives Packet nulls and zero.
 */
package app.protocol.response;

import device.protocol2.DataReq;
import packet.Packet;

public final class NetworkTrafficRespCode extends Packet {
    public static final byte[] header = Packet.codeBytes(DataReq.code);

    protected NetworkTrafficRespCode() {
        super(null, 0, null);
    }
}
