/*
 * Accepts a packet only when len is greater than 11 and bytes 7 through 11 match fixed values.
 */
package app.tpms3;

import connection.PacketFilter;

public final class TpmsPacketChecker implements PacketFilter {
    @Override
    public final boolean accept(byte[] data, int len) {
        return len > 11 && data[7] == 39 && data[8] == 1 && data[9] == 97 && data[10] == 42 && data[11] == 3;
    }
}
