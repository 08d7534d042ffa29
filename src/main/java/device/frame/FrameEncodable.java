package device.frame;

/** A frame of the rig's protocol that can be written out as its bytes. */
public interface FrameEncodable {
    byte[] getBytes();
}
