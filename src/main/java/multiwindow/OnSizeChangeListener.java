package multiwindow;

/**
 * Told when the screen's window step (percent of the screen width) changes.
 */
public interface OnSizeChangeListener {

    void onSizeChange(int percent, int previous);
}
