package ui.views;

/**
 * Listener called with two float values.
 */
public interface PointListener {
    /**
     * Receives the two coordinates of the changed point, x then y.
     */
    public void onPointChanged (float x, float y);
}
