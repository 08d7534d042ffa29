package account;

/**
 * Which remote-diagnosis flow the next remote session uses.
 */
public final class RemoteState {

    /** Set when the home page opens the older remote-diagnosis screens. */
    public static boolean useLegacyRemote;

    private RemoteState() {
    }
}
