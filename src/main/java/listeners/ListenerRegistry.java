/*
 * Holds a process-wide list of Callback listeners behind a lazily created singleton. Adding a
 * listener that is already present, judged by equals, has no effect, and removing one that is
 * absent does nothing.
 */
package listeners;

import java.util.ArrayList;

public final class ListenerRegistry {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed registry to
     * other threads.
     */
    public static volatile ListenerRegistry instance;
    public ArrayList<Callback> listeners;
    public int sequence;
    public ArrayList<Object> pending;

    public ListenerRegistry() {
        sequence = 1;
        pending = new ArrayList<>();
        listeners = new ArrayList<>();
    }

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    public final void addListener(Callback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(Callback listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
