package probe;

import frame.Frame;
import transport.Transport;

/** A transport that can test the link with one raw frame when a request got no answer. */
public interface ProbeTransport extends Transport<Frame> {

    /** Writes the raw bytes and tells whether the far end is still reachable. */
    boolean probe(byte[] raw);
}
