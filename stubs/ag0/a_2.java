package ag0;

import android.util.Log;

import java.net.InetSocketAddress;

/** Stands in for the shrunk WebSocket server base class (library not available here): never listens. */
public class a_2 {
    private final InetSocketAddress address;
    public boolean d;

    public a_2(InetSocketAddress address) {
        this.address = address;
    }

    public void D() {
        Log.e("Vane", "WebSocket server not available, not listening on " + address);
    }

    public void E() throws InterruptedException {
    }
}
