package callback;

import android.view.KeyEvent;

/**
 * A diagnose page the host activity passes its key presses and print results to.
 */
public interface CarIconListener {

    boolean onKeyDown(int keyCode, KeyEvent event);

    default void onPrintFinish() {
    }
}
