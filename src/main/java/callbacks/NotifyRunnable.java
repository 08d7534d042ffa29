package callbacks;

import com.belvorix.adas.ADASRepository;
import com.belvorix.adas.ExecutorNotifier;

/** Hands a rig session's units to its listeners again after the pad's network changed. */
public final class NotifyRunnable implements Runnable {
    private final ExecutorNotifier notifier;
    private final ADASRepository.WaDeviceSession session;

    public NotifyRunnable(ExecutorNotifier notifier, ADASRepository.WaDeviceSession session) {
        this.notifier = notifier;
        this.session = session;
    }

    @Override
    public void run() {
        notifier.lastSeen = System.currentTimeMillis();
        session.notifyUnitsChanged();
    }
}
