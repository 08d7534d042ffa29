/*
 * Declares pre-dispatch and normal key callbacks, each returning a boolean result.
 */
package app.keyhandler;

import android.view.KeyEvent;

import app.keyinput.InputHandler;

public interface KeyEventListener extends InputHandler {
    boolean handlePreKey(KeyEvent event);

    boolean handleKey(KeyEvent event);
}
