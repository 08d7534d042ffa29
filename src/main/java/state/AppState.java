package state;

/**
 * Stand-in for the ERP sign-in state the Chery report dialogs share: 5 once the user chose to go on
 * without signing in.
 */
public final class AppState {

    public static int loginState;

    private AppState() {
    }
}
