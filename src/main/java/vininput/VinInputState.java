package vininput;

/** How the current VIN was entered; 0 is typed in by hand. */
public final class VinInputState {
    public static int vinInputMode;

    private VinInputState() {
    }
}
