package listener;

/**
 * Receives the pointer (mouse wheel) scrolls a screen forwards.
 */
public interface PointerScrollListener {

    void onScrollDown();

    void onScrollUp();
}
