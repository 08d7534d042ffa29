/*
 * Base callback that EventBus calls with each matching result.
 */
package net.renvotor;

public abstract class EventListener {
    public abstract void onEvent(TaggedResult<?> taggedResult);
}
