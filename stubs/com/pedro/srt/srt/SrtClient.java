// Stand-in for RootEncoder's SrtClient (com.pedro.srt.srt.SrtClient), no SRT protocol engine: a UDP socket to the
// server whose packets are read and dropped, closed on disconnect, with the listener told through app.srt.client's
// callbacks. Only the members those callbacks and coroutine frames call.
package com.pedro.srt.srt;

import app.srt.client.CloseCallback;
import app.srt.client.NoResponseCallback;

import com.pedro.common.ConnectChecker;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SrtClient {
    public final ConnectChecker listener;
    private final DatagramSocket socket;

    public SrtClient(ConnectChecker listener, DatagramSocket socket) {
        this.listener = listener;
        this.socket = socket;
    }

    // clear is the library's flag for dropping its stream settings; the stand-in holds none.
    public static Object disconnect(SrtClient client, boolean clear, Continuation<?> completion) {
        client.socket.close();
        new CloseCallback(client).invoke();
        return Unit.INSTANCE;
    }

    // Reads the server's packets until the socket closes; a read that times out reports no response and disconnects.
    public static Object handleServerPackets(SrtClient client, Continuation<?> completion) {
        byte[] buffer = new byte[1500];
        while (!client.socket.isClosed()) {
            try {
                client.socket.receive(new DatagramPacket(buffer, buffer.length));
            } catch (SocketTimeoutException e) {
                new NoResponseCallback(client).invoke();
                return disconnect(client, true, completion);
            } catch (IOException e) {
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
