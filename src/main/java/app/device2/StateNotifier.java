/*
 * Holds the last non-zero state and sends every setState value to listeners kept under string
 * keys; reapplyState sends the stored state again to the current listeners.
 */
package app.device2;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps a state value and passes state changes to registered listeners.
 */
public class StateNotifier {

    public interface StateListener {
        void onStateChanged(int state);
    }

    public int state;
    public HashMap<String, StateListener> listeners;

    public StateNotifier() {
        this.state = 0;
        this.listeners = new HashMap<String, StateListener>();
    }

    public final void addListener(StateListener listener, String key) {
        if(listener != null && this.listeners != null) {
            // A second listener under the same key replaces the first one; a null listener is
            // dropped and leaves any existing entry in place.
            this.listeners.put(key, listener);
        }

    }

    public final void removeListener(String key) {
        if(this.listeners != null) {
            if(this.listeners.containsKey(key)) {
                this.listeners.remove(key);
            }
        }
    }

    public final void setState(int state) {
        if(this.listeners != null) {
            if(!this.listeners.isEmpty()) {
                Iterator<StateListener> i = this.listeners.values().iterator();

                while(i.hasNext()) {
                    // Listeners are called in HashMap order, not in the order they were added, and
                    // before the field is updated, so a listener that reads state still sees the
                    // old value.
                    i.next().onStateChanged(state);
                }
            }
        }

        // A zero state is passed on but not stored
        if(state != 0) {
            this.state = state;
        }
    }

    public final void reapplyState() {
        this.setState(this.state);
    }
}
