package app.connection;

import java.util.concurrent.atomic.AtomicInteger;

import app.socket.HeartbeatSender;

/** Stand-in for the OkSocket library's PulseManager: sends the heartbeat packet on a timer. */
public final class HeartbeatState {
    /** Heartbeats sent without an answer; an answer sets it back to -1. */
    public final AtomicInteger number = new AtomicInteger(-1);
    public HeartbeatSender pulseSendable;
    private final HeartbeatSession session;
    private Thread pulseThread;

    HeartbeatState(HeartbeatSession session) {
        this.session = session;
    }

    /** Starts (or restarts) the heartbeat timer. */
    public synchronized void pulse() {
        dead();
        Thread t = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    Thread.sleep(Math.max(1000, session.getOptions().pulseInterval));
                    HeartbeatSender p = pulseSendable;
                    if (p == null || !session.isConnected()) {
                        continue;
                    }
                    if (number.incrementAndGet() > 5) {
                        session.drop(new java.io.IOException("heartbeat lost"));
                        return;
                    }
                    session.send(p);
                }
            } catch (InterruptedException ignored) {
            }
        }, "socket-pulse");
        t.setDaemon(true);
        pulseThread = t;
        t.start();
    }

    /** Stops the heartbeat timer. */
    public synchronized void dead() {
        if (pulseThread != null) {
            pulseThread.interrupt();
            pulseThread = null;
        }
        number.set(-1);
    }
}
