package listener;

/**
 * Told when the screen enters or leaves the small window mode.
 */
public interface WindowModeListener {

    void onWindowModeChange(boolean inWindow);
}
