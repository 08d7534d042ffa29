package app.dialog;

/**
 * Stand-in for the missing callback of a PDF merge: receives the result code (0 merged, negative
 * on failure).
 */
public interface MergeResultListener {
    void onMergeResult(int code);
}
