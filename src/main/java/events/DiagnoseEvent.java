package events;

/**
 * Key of the EventBus channel for diagnose session events (629137 reconnected, 629138 simulation).
 */
public final class DiagnoseEvent {

    private DiagnoseEvent() {}
}
