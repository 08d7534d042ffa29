package connection;

/**
 * Picks out the packets a device sends on its own (not replies), so a link can keep them apart from
 * the reply a pending command waits for.
 */
public interface PacketFilter {
    boolean accept(byte[] data, int length);
}
