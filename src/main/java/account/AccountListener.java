package account;

/**
 * Told by AccountManager about account changes; each screen overrides the calls it needs.
 */
public interface AccountListener {

    default void onLogout() {
    }

    default void onDataRefresh() {
    }

    default void onEmptyEvent() {
    }

    default void onLoginStateChanged(int state) {
    }

    default void onEventReceived(int eventCode, int... args) {
    }

    default void onMessageReceived(int eventCode, int... args) {
    }

    /** The user-type (sub-account) management entry should show or hide. */
    default void updateUserTypeVisibility(int visibility) {
    }
}
