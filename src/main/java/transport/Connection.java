package transport;

import frame.Frame;

/** The rig connection a WA939 device is built on: a link.Connection over a frame transport. */
public class Connection extends link.Connection<Transport<Frame>> {

    public Connection(Transport<Frame> transport) {
        super(transport);
    }
}
