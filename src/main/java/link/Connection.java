package link;

import java.io.IOException;
import java.text.ParseException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import frame.Frame;
import packet.Packet;
import transport.Transport;

/**
 * Request/answer exchange with the rig over one transport: each request frame gets the next index,
 * the answer with that index completes the send; any other frame goes to the callbacks.
 */
public class Connection<T extends Transport<Frame>> implements Transport.Receiver<Frame> {
    public static final long DEFAULT_TIMEOUT_MS = 3000;

    public final T transport;
    public final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<Integer, CompletableFuture<Packet>> pending = new ConcurrentHashMap<>();
    private final AtomicInteger nextIndex = new AtomicInteger();

    public Connection(T transport) {
        this.transport = transport;
        transport.setReceiver(this);
    }

    public Packet send(Frame request) throws IOException, InterruptedException, TimeoutException {
        return send(request, DEFAULT_TIMEOUT_MS);
    }

    public Packet send(Frame request, long timeoutMs) throws IOException, InterruptedException, TimeoutException {
        int index = nextIndex.getAndIncrement() & 0xFFFF;
        CompletableFuture<Packet> answer = new CompletableFuture<>();
        pending.put(index, answer);
        try {
            transport.write(request.withIndex(index));
            return answer.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new IOException(e.getCause());
        } finally {
            pending.remove(index);
        }
    }

    /** A timeout of 0 or less only writes the request and returns null without waiting. */
    public Packet sendWithTimeout(Frame request, long timeoutMs) throws IOException, InterruptedException, TimeoutException {
        if (timeoutMs <= 0) {
            transport.write(request.withIndex(nextIndex.getAndIncrement() & 0xFFFF));
            return null;
        }
        return send(request, timeoutMs);
    }

    @Override
    public void onReceived(Frame frame) {
        Packet packet;
        try {
            packet = new Received(frame.getBytes());
        } catch (ParseException e) {
            return;
        }
        CompletableFuture<Packet> answer = frame.isRequest() ? null : pending.remove(frame.getIndex());
        if (answer != null) {
            answer.complete(packet);
            return;
        }
        for (Callback callback : callbacks) {
            callback.onMessage(packet);
        }
    }

    @Override
    public void onStateChanged(int state) {
        if ((state & 1) == 0) {
            for (CompletableFuture<Packet> answer : pending.values()) {
                answer.completeExceptionally(new IOException("link closed"));
            }
        }
        for (Callback callback : callbacks) {
            callback.onStateChanged(state);
        }
    }

    /** A frame as the link hands it on: its payload is the whole frame, which the answer and message classes parse. */
    static final class Received extends Packet {
        Received(byte[] bytes) throws ParseException {
            super(bytes);
        }

        @Override
        public byte[] getPayload() {
            return getBytes();
        }
    }

    /** Link state changes and frames the rig sends on its own. */
    public interface Callback {
        void onStateChanged(int state);

        void onMessage(Packet message);
    }
}
