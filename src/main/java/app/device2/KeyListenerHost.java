package app.device2;

import android.view.KeyEvent;

/**
 * Allows a key listener to be registered on the implementing host.
 */
public interface KeyListenerHost {

    interface KeyListener {
        /**
         * Follows the Android onKeyDown convention: return true when the key is consumed.
         */
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    void setKeyListener(KeyListener listener);
}
