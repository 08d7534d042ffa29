package session;

/**
 * The upgrade screen's session details; the screen holds one but reads nothing from it.
 */
public class SessionInfo {
}
