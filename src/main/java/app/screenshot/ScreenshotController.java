package app.screenshot;

/**
 * Takes screenshots of a page and hands each captured bitmap to its listener.
 */
public final class ScreenshotController {
    public Listener listener;

    /** Told when a screenshot has been captured. */
    public interface Listener {
    }
}
