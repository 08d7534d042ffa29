package sort;

/** The time (seconds) the segments read from a black box are numbered from: when the app started. */
public final class SortHelper {
    public static long startTime = System.currentTimeMillis() / 1000L;

    private SortHelper() {
    }
}
