package session;

/**
 * The upgrade screen's session state; the screen holds one but reads nothing from it.
 */
public class SessionState {
}
