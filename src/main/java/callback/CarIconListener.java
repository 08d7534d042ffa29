package callback;

import android.view.KeyEvent;

/**
 * A diagnose page the host activity passes its key presses to, and tells when printing finished
 * or the connector was lost.
 */
public interface CarIconListener {

    boolean onKeyDown(int keyCode, KeyEvent event);

    default void onPrintFinish() {
    }

    default void onHelpDismissed() {
    }

    /** The connector's link is up. */
    default void loadSerialNumber() {
    }

    /** The outcome of a change of the link's speed. */
    default void onSetBaudRateResult(boolean success) {
    }
}
