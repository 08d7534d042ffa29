/*
 * Converts a Wi-Fi scan reply matched by WifiScanReq's code in both directions. One constructor
 * parses five header bytes and then count fixed-size entries into Wifi objects. The other encodes
 * a Wifi array through buildPayload and sets the fields to the constants it wrote. Wifi maps its
 * rssi to a signal level from 0 to 4.
 */
package app.protocol.response;

import device.protocol2.WifiScanReq;
import frame.FrameBuilder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Arrays;
import codec.ByteReader;
import packet.Packet;

public final class WifiScanResp extends Packet {
    public static final byte[] header = Packet.codeBytes(WifiScanReq.code);

    public final byte state;
    public final byte stateCode;
    public final int totalCount;
    public final int offset;
    public final Wifi[] wifiList;

    public WifiScanResp(byte[] payload) throws ParseException {
        super(payload);
        if (!Arrays.equals(getFunctionCode(), header)) {
            throw new ParseException(String.format("功能码错误%02x%02x", getFunctionCode()[0], getFunctionCode()[1]), 3);
        }

        final ByteReader byteReader = new ByteReader(getPayload());
        state = byteReader.readByte();
        stateCode = byteReader.readByte();
        totalCount = byteReader.readByte() & 0xff;
        offset = byteReader.readByte() & 0xff;
        final int count = byteReader.readByte() & 0xff;
        wifiList = new Wifi[count];
        for (int i = 0; i < count; i++) {
            // Each entry is a 33-byte SSID field, then readShort for rssi and readInt for
            // wifiBand. Java evaluates the constructor arguments below left to right, which keeps
            // that read order.
            final byte[] ssidBytes = byteReader.readBytes(33);
            // the SSID is zero-terminated inside its fixed 33-byte field
            int length = 0;
            // If no zero byte appears, all 33 bytes form the SSID; "home" followed by zeros gives
            // a length of 4.
            while (length < ssidBytes.length && ssidBytes[length] != 0) {
                length++;
            }
            wifiList[i] = new Wifi(
                    new String(ssidBytes, 0, length, StandardCharsets.UTF_8),
                    byteReader.readShort(),
                    byteReader.readInt()
            );
        }
    }


    public WifiScanResp(int sequence, int maxCount, Wifi[] wifiList) {
        // The payload is built before Packet sees it. State 1, stateCode 2 and offset 0 are
        // assigned to match the bytes buildPayload wrote.
        super(buildPayload(maxCount, wifiList), sequence, header);
        this.state = 1;
        this.stateCode = 2;
        this.totalCount = maxCount;
        this.offset = 0;
        this.wifiList = wifiList;
    }

    private static byte[] buildPayload(int maxCount, Wifi[] wifiList) {
        final FrameBuilder frameBuilder = new FrameBuilder();
        frameBuilder.putByte((byte) 1);
        frameBuilder.putByte((byte) 2);
        // maxCount and the list length are cast to byte, so only their low eight bits go on the
        // wire; 300 would be sent as 44.
        frameBuilder.putByte((byte) maxCount);
        frameBuilder.putByte((byte) 0);
        frameBuilder.putByte((byte) wifiList.length);
        for (Wifi wifi : wifiList) {
            // copyOf pads short SSIDs with zero bytes and cuts long ones to 33 bytes, matching the
            // fixed field the parser reads.
            frameBuilder.putBytes(Arrays.copyOf(wifi.ssid.getBytes(StandardCharsets.UTF_8), 33));
            frameBuilder.putShort(wifi.rssi);
            frameBuilder.putInt(wifi.wifiBand);
        }
        return frameBuilder.build();
    }

    @Override
    public String toString() {
        return "WifiScanResp{" +
                "state=" + state +
                ", stateCode=" + stateCode +
                ", totalCount=" + totalCount +
                ", offset=" + offset +
                ", wifiList=" + Arrays.toString(wifiList) +
                '}';
    }

    public static final class Wifi {
        public final String ssid;
        public final int rssi;
        public final int wifiBand;

        public Wifi(String ssid, int rssi, int wifiBand) {
            this.ssid = ssid;
            this.rssi = rssi;
            this.wifiBand = wifiBand;
        }

        public int getSignalLevel() {
            // An rssi at or below -100 gives 0, and -55 or above gives 4. In between, (rssi + 100)
            // * 4 / 45 is truncated, so -70 gives 2.67, which becomes 2, and -56 gives 3.
            if (rssi <= -100) {
                return 0;
            } else if (rssi < -55) {
                return (int) ((float) (rssi - -100) * 4 / 45.0F);
            } else {
                return 4;
            }
        }

        @Override
        public String toString() {
            return "Wifi{" +
                    "ssid='" + ssid + '\'' +
                    ", rssi=" + rssi +
                    ", wifiBand=" + wifiBand +
                    '}';
        }
    }
}
