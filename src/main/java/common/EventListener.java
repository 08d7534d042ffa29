package common;

/**
 * Receives the events of an EventBus channel it registered for.
 */
public interface EventListener {

    void onEventReceived(Object sender, int eventId, Object... args);
}
