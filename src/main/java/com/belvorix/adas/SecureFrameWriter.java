/*
 * Frame client that writes each encoded frame straight to the current socket connection's output
 * stream, on the caller's thread. Before writing, it checks whether the target server should
 * change with the USB Ethernet state. A write is skipped when there is no connection, the socket
 * is closed or its output is shut, or no stream exists. An IOException is logged and dropped.
 * After a successful write, a sent notice is queued on the send callback's executor.
 */
package com.belvorix.adas;

import common.EncodedKey;

import frame.Frame;
import frame.FrameParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Objects;

import app.network.UsbEthernetDetector;

import socket.SentNotifyTask;
import socket.SocketClient;
import socket.SwitchHostTask;

import transport.FrameClient;

public final class SecureFrameWriter extends FrameClient {
    public final ADASRepository session;

    public SecureFrameWriter(final ADASRepository session, final String ip, final FrameParser frameParser) {
        super(ip, frameParser);
        this.session = session;
    }

    @Override
    public final void writeFrame(final EncodedKey frame) {
        // 检测目标服务器地址是否需切换
        ensureKeyCurrent();
        // Only Frame instances are accepted; any other EncodedKey throws ClassCastException here.
        final byte[] bytes = ((Frame) frame).getBytes();

        final SocketClient client = socketClient;
        final int length = bytes.length;
        final SocketClient.Connection connection = client.connection;
        if (connection != null) {
            final Socket socket = connection.socket;
            if (socket != null && !socket.isClosed() && !socket.isOutputShutdown()) {
                final OutputStream outputStream = connection.outputStream;
                if (outputStream != null) {
                    try {
                        outputStream.write(bytes, 0, length);
                        // 通知已发送的数据
                        final SocketClient.SendCallback sendCallback = connection.sendCallback;
                        if (sendCallback != null) {
                            sendCallback.executor.execute(new SentNotifyTask(sendCallback, bytes, length));
                        }
                    } catch (IOException e) {
                        client.logger.debug("", e);
                    }
                }
            }
        }
    }

    /** 检测目标服务器地址是否为最新 */
    public final synchronized void ensureKeyCurrent() {
        // 按以太网连接状态选择服务器IP
        final String destIp = ADASRepository.Companion.selectServer(UsbEthernetDetector.getInstance(session.getContext()).ethernetConnected);

        if (!Objects.equals(socketClient.host, destIp)) {
            // 切换服务器IP
            final SocketClient client = socketClient;
            // The host switch runs later on the client's executor, so the frame written by the
            // current call still goes over the existing connection.
            client.executor.execute(new SwitchHostTask(client, destIp));
        }
    }
}
