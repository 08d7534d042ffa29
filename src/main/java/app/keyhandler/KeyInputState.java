/*
 * Extends the input handler contract with enabled and handling queries.
 */
package app.keyhandler;

import app.keyinput.InputHandler;

public interface KeyInputState extends InputHandler {
    boolean isEnabled();

    boolean isHandling();
}
