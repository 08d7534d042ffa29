/*
 * Wraps one listener and one result so that delivering the result can be posted as a Runnable.
 */
package net.renvotor;

public final class DispatchTask implements Runnable {
    public final EventListener listener;
    public final TaggedResult<?> result;

    public DispatchTask(EventListener eventListener, TaggedResult<?> taggedResult) {
        this.listener = eventListener;
        this.result = taggedResult;
    }

    public final void run() {
        this.listener.onEvent(this.result);
    }
}
