package events;

/**
 * Channel key of app events on the common EventBus (4105 logout and exit, 4117 home tile edit).
 */
public final class EventCodes {
    private EventCodes() {
    }
}
