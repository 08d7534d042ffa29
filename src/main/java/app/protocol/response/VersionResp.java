/*
 * Decodes the version reply matched by VersionReq's code. The payload starts with an entry count,
 * and each entry is an index byte, a length byte and that many UTF-8 bytes. Entries go into a map
 * by index, and thirteen fixed indices are copied into the version fields, so any index that was
 * not sent leaves its field null.
 */
package app.protocol.response;

import device.protocol2.VersionReq;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import packet.Packet;

public final class VersionResp extends Packet {
    public static final byte[] header = Packet.codeBytes(VersionReq.code);
    public final String hardwareVersion;
    public final String systemVersion;
    public final String firmwareVersion;
    public final String mcuVersion;
    public final String cameraVersion;
    public final String calibVersion;
    public final String modelVersion;
    public final String measurementVersion;
    public final String kanbanVersion;
    public final String adasVersion;
    public final String mcuMainVersion;
    public final String mcuSlaveVersion;
    public final String linuxApp;


    public VersionResp(byte[] payload) throws ParseException {
        super(payload);
        if (!Arrays.equals(getFunctionCode(), header)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }
        // Payloads over 2048 bytes make put throw BufferOverflowException. An entry whose length
        // runs past the end of the payload throws BufferUnderflowException.
        final ByteBuffer buffer = ByteBuffer.allocate(2048);
        buffer.clear();
        buffer.put(getPayload());
        buffer.flip();
        final byte count = buffer.get();
        final Map<Integer, String> map = new HashMap<>();
        for (int i = 0; i < count; i++) {
            // Index and length are both masked to 0..255. For example, bytes 02 03 followed by the
            // UTF-8 of "1.0" store "1.0" under index 2, which becomes firmwareVersion.
            final int index = buffer.get() & 0xff;
            byte[] valueByte = new byte[buffer.get() & 0xff];
            buffer.get(valueByte, 0, valueByte.length);
            // A repeated index overwrites the earlier entry, so the last one wins.
            map.put(index,
                    new String(valueByte, StandardCharsets.UTF_8)
            );
        }
        // Indices 12 to 14 and any above 15 are parsed into the map but are not kept in a field.
        hardwareVersion = map.get(0);
        systemVersion = map.get(1);
        firmwareVersion = map.get(2);
        mcuVersion = map.get(3);
        cameraVersion = map.get(4);
        calibVersion = map.get(5);
        modelVersion = map.get(6);
        measurementVersion = map.get(7);
        kanbanVersion = map.get(8);
        adasVersion = map.get(9);
        mcuMainVersion = map.get(10);
        mcuSlaveVersion = map.get(11);
        linuxApp = map.get(15);
    }


    @Override
    public String toString() {
        return "VersionResp{" +
                "hardwareVersion=" + hardwareVersion +
                ", systemVersion=" + systemVersion +
                ", firmwareVersion=" + firmwareVersion +
                ", mcuVersion=" + mcuVersion +
                ", cameraVersion=" + cameraVersion +
                ", calibVersion=" + calibVersion +
                ", modelVersion=" + modelVersion +
                ", measurementVersion=" + measurementVersion +
                ", kanbanVersion=" + kanbanVersion +
                ", adasVersion=" + adasVersion +
                ", mcuMainVersion=" + mcuMainVersion +
                ", mcuSlaveVersion=" + mcuSlaveVersion +
                ", linuxApp=" + linuxApp +
                '}';
    }
}
