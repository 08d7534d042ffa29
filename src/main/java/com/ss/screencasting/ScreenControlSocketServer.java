package com.ss.screencasting;

import app.screencast.VaneLog;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;

/** Screen-control WebSocket server the casting service runs while it casts; logs its viewers' connections and messages. */
public class ScreenControlSocketServer extends WebSocketServer {
    public ScreenControlListener listener;

    public ScreenControlSocketServer(InetSocketAddress address) {
        super(address);
    }

    @Override
    public void onStart() {
        VaneLog.error("Vane", "ScreenControlSocketServer: listening on " + getAddress());
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        VaneLog.error("Vane", "ScreenControlSocketServer: onOpen " + conn.getRemoteSocketAddress());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        VaneLog.error("Vane", "ScreenControlSocketServer: onMessage " + message);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        VaneLog.error("Vane", "ScreenControlSocketServer: onClose " + code + " " + reason);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        VaneLog.error("Vane", "ScreenControlSocketServer: onError " + ex.getMessage());
    }
}
