package app.input;

/**
 * Told the events of the plate keyboard: 1 when input is complete.
 */
public interface OnKeyboardListener {

    void onKeyboardEvent(int event);
}
