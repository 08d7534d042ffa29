/*
 * A plain mutable holder of packet fields with no behaviour; every field starts at Java's default
 * value.
 */
package app.can.listener;

public final class PacketInfo {

    public long timestamp;
    public String name;
    public String text;

    public int index;
    public int type;
    public int status;
    public int flags;
    public int size;
    public int width;
    public int height;
    public int count;
    public int protocolType;
}
