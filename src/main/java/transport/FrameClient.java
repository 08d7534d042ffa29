package transport;

import common.EncodedKey;
import common.FrameParser;
import frame.Frame;

import java.nio.ByteBuffer;

import socket.SocketClient;

/**
 * A frame link over one socket client: the bytes read are cut into frames by the parser and handed
 * to the receiver, as is each link state change; the subclass writes the frames (writeFrame).
 */
public abstract class FrameClient implements Transport<Frame>, SocketClient.Handler {
    public final SocketClient socketClient;
    private final FrameParser frameParser;
    private final ByteBuffer buffer = ByteBuffer.allocate(8192);
    private volatile Receiver<Frame> receiver;

    public FrameClient(String ip, FrameParser frameParser) {
        this.frameParser = frameParser;
        this.socketClient = new SocketClient(ip, this);
    }

    public abstract void writeFrame(EncodedKey frame);

    @Override
    public void start() {
        socketClient.start();
    }

    @Override
    public void stop() {
        socketClient.stop();
    }

    @Override
    public void write(Frame item) {
        writeFrame(item);
    }

    @Override
    public void setReceiver(Receiver<Frame> receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onConnected(boolean up) {
        buffer.clear();
        Receiver<Frame> r = receiver;
        if (r != null) r.onStateChanged(up ? 1 : 0);
    }

    @Override
    public void onRead(byte[] data, int length) {
        int offset = 0;
        while (offset < length) {
            // a full buffer that yields no frame cannot be parsed; drop it
            if (!buffer.hasRemaining()) buffer.clear();
            int n = Math.min(buffer.remaining(), length - offset);
            buffer.put(data, offset, n);
            offset += n;
            buffer.flip();
            EncodedKey frame;
            while ((frame = frameParser.parse(buffer)) != null) {
                Receiver<Frame> r = receiver;
                if (r != null) r.onReceived((Frame) frame);
            }
            buffer.compact();
        }
    }
}
