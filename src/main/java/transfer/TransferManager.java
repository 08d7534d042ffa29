package transfer;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/** The file transfers running now; cancelAll stops every one (the cloud copy's cancel button). */
public final class TransferManager {
    public final Set<Future<?>> running = ConcurrentHashMap.newKeySet();

    public void cancelAll() {
        for (Future<?> transfer : running) {
            transfer.cancel(true);
        }
        running.clear();
    }

    public static final class Holder {
        public static final TransferManager INSTANCE = new TransferManager();
    }
}
