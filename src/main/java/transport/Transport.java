package transport;

import java.io.IOException;

/** A byte link to the rig (socket, USB, BT): started and stopped, it carries items both ways. */
public interface Transport<T> {

    void start();

    void stop();

    void write(T item) throws IOException;

    void setReceiver(Receiver<T> receiver);

    /** Told each item read and each link state change (bit 0 set: link up). */
    interface Receiver<T> {
        void onReceived(T item);

        void onStateChanged(int state);
    }
}
