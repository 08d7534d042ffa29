/*
 * Listener base whose subclasses must implement onAdded; the other three callbacks default to
 * no-ops.
 */
package callback;

public abstract class ListenerAdapter<T> {

    public abstract void onAdded(T element);

    public void onRemoved(T element) {
        // No-op
    }

    public void onIndexed(T element, int index) {
        // No-op
    }

    public void onOther(Object payload) {
        // No-op
    }
}
