/*
 * Declares one no-argument callback for reacting to a confirm action.
 */
package ui.adas;

public interface ConfirmCallback {
    void onConfirm();
}
