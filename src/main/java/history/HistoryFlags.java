package history;

/**
 * Marks that the stored diagnosis history changed on disk, so its list is read again.
 */
public final class HistoryFlags {

    public static boolean needRefresh;

    private HistoryFlags() {
    }
}
