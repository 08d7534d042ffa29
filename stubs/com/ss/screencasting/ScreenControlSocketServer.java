package com.ss.screencasting;

import java.net.InetSocketAddress;

/** Stands in for the screen-control WebSocket server (its library is not available here): never listens. */
public class ScreenControlSocketServer extends ag0.a_2 {
    public ScreenControlListener listener;

    public ScreenControlSocketServer(InetSocketAddress address) {
        super(address);
    }
}
