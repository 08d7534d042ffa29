package app.cloud;

/**
 * One packet of the cloud relay's protocol: version, flags, length (little endian, the bytes after
 * it), business id, data, checksum (little endian, 32 bits) and a tail byte. The session's token,
 * the running task's id and the device's serial number, once the platform sent them, are kept for
 * every packet.
 */
public final class DataPackage {
    /** The reply part of an information packet: the 6-byte token, then the result flag. */
    public static final int DEFAULT = 7;
    public static final byte[] token = new byte[6];
    public static final byte[] taskId = new byte[4];
    public static byte[] deviceSn = new byte[0];

    public int version;
    public int flags;
    public int length;
    public int businessId;
    public byte[] data;
    public long checksum;
    public byte tail;
    public final byte[] payload;
    public byte loginStatus;
    public byte heartbeatPeriod;
    public byte transferPeriod;

    public DataPackage(int payloadLength) {
        payload = new byte[payloadLength];
    }

    /** The packet's bytes: the checksum is the sum of the business id and data bytes. */
    public static byte[] encode(int businessId, byte[] data) {
        byte[] packet = new byte[data.length + 10];
        int length = packet.length - 4;
        packet[0] = (byte) 0x80;
        packet[1] = 0;
        packet[2] = (byte) length;
        packet[3] = (byte) (length >> 8);
        packet[4] = (byte) businessId;
        System.arraycopy(data, 0, packet, 5, data.length);
        long sum = businessId & 0xFF;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        for (int i = 0; i < 4; i++) {
            packet[5 + data.length + i] = (byte) (sum >> (8 * i));
        }
        packet[packet.length - 1] = 0x7E;
        return packet;
    }

    @Override
    public String toString() {
        return "DataPackage{businessId=" + businessId + ", length=" + length + "}";
    }
}
