/*
 * Accepts a packet only when it is longer than 12 bytes and bytes 7 through 11 match a fixed
 * five-byte signature.
 */
package com.renvenix.x431pro.activity.diagnose;

import connection.PacketFilter;

public final class PacketMatcher implements PacketFilter {
    @Override
    public final boolean accept(byte[] packetData, int packetLen) {
        return 12 < packetLen && packetData[7] == 39 && packetData[8] == 1 && packetData[9] == 97 && packetData[10] == 42 && packetData[11] == -15;
    }
}
