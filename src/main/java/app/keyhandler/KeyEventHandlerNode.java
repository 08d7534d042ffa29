/*
 * Passes platform key events to optional handlers: each callback wraps the event in a
 * ComposeKeyEvent and returns the handler's answer, or false when no handler is set.
 */
package app.keyhandler;

import android.view.KeyEvent;

import app.func.KeyEventCheck;

public final class KeyEventHandlerNode extends androidx.compose.ui.e_2.c_2 implements KeyEventListener {
    public KeyEventCheck<? super ComposeKeyEvent, Boolean> onKeyUpHandler;
    public KeyEventCheck<? super ComposeKeyEvent, Boolean> onKeyDownHandler;

    /**
     * Uses onKeyDownHandler, while handleKey below uses onKeyUpHandler.
     */
    @Override
    public final boolean handlePreKey(KeyEvent event) {
        KeyEventCheck<? super ComposeKeyEvent, Boolean> handler = this.onKeyDownHandler;
        return handler != null ? handler.invoke(new ComposeKeyEvent(event)).booleanValue() : false;
    }

    @Override
    public final boolean handleKey(KeyEvent event) {
        KeyEventCheck<? super ComposeKeyEvent, Boolean> handler = this.onKeyUpHandler;
        return handler != null ? handler.invoke(new ComposeKeyEvent(event)).booleanValue() : false;
    }

    /**
     * Either handler may be null, and that callback then returns false.
     */
    public KeyEventHandlerNode(KeyEventCheck<? super ComposeKeyEvent, Boolean> onKeyUpHandler, KeyEventCheck<? super ComposeKeyEvent, Boolean> onKeyDownHandler) {
        this.onKeyUpHandler = onKeyUpHandler;
        this.onKeyDownHandler = onKeyDownHandler;
    }
}
