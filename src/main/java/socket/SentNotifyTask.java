package socket;

/** Tells a send callback, on its executor, of the bytes just written. */
public final class SentNotifyTask implements Runnable {
    public final SocketClient.SendCallback callback;
    public final byte[] data;
    public final int length;

    public SentNotifyTask(SocketClient.SendCallback callback, byte[] data, int length) {
        this.callback = callback;
        this.data = data;
        this.length = length;
    }

    @Override
    public void run() {
        callback.onSent(data, length);
    }
}
