package common;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-app event bus: one channel per event class; listeners register for event ids and are told on
 * the main thread.
 */
public final class EventBus {

    private static final Map<Class<?>, EventBus> CHANNELS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<EventListener, Set<Integer>> listeners = new HashMap<>();

    private EventBus() {}

    public static EventBus get(Class<?> channel) {
        EventBus bus = CHANNELS.get(channel);
        if (bus == null) {
            synchronized (CHANNELS) {
                bus = CHANNELS.get(channel);
                if (bus == null) {
                    bus = new EventBus();
                    CHANNELS.put(channel, bus);
                }
            }
        }
        return bus;
    }

    public static EventBus of(Class<?> channel) {
        return get(channel);
    }

    public synchronized void register(EventListener listener, int... eventIds) {
        Set<Integer> ids = listeners.get(listener);
        if (ids == null) {
            ids = new HashSet<>();
            listeners.put(listener, ids);
        }
        for (int id : eventIds) {
            ids.add(id);
        }
    }

    public synchronized void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener registered for eventId, on the main thread. */
    public void post(final int eventId, final Object... args) {
        final Set<EventListener> targets = new HashSet<>();
        synchronized (this) {
            for (Map.Entry<EventListener, Set<Integer>> entry : listeners.entrySet()) {
                if (entry.getValue().contains(eventId)) {
                    targets.add(entry.getKey());
                }
            }
        }
        Runnable deliver = () -> {
            for (EventListener listener : targets) {
                listener.onEventReceived(this, eventId, args);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            MAIN.post(deliver);
        }
    }
}
