/*
 * Accepts a packet only when its length is greater than 11 and bytes 7 through 11 match a fixed
 * pattern.
 */
package com.renvenix.x431pro.activity.tpms;

import connection.PacketFilter;

public final class SytevexPacketFilter implements PacketFilter
{

    public SytevexPacketFilter()
    {
    }

    @Override
    public final boolean accept(byte data[], int length)
    {
        int len = 11;
        return len < length && data[7] == 39 && data[8] == 1 && data[9] == 97 && data[10] == 42 && data[11] == 3;
    }
}
