package result;

/**
 * A screen whose fragment takes the activity results itself (BaseActivity then does not pass them
 * on) and may be told the progress of a long task.
 */
public interface FragmentHost {

    void setActivityResultHandler(ActivityResultHandler handler);

    default void updateProgress(long progress) {
    }

    default void onTick(long millisUntilFinished) {
    }
}
