package diagnose;

/** State of the diagnose session that is about to start: whether it was opened from the home page. */
public final class DiagnoseSession {
    public static boolean fromHome;
}
