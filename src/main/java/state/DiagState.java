package state;

/**
 * Diagnose screen state shared by the screens.
 */
public final class DiagState {
    /** When true the bottom bar stays visible in the diagnose screen even where it is normally hidden. */
    public static boolean showBottomInDiag;

    private DiagState() {}
}
