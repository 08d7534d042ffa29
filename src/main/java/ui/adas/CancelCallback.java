/*
 * Declares one no-argument callback for reacting to a cancel action.
 */
package ui.adas;

public interface CancelCallback {
    void onCancel();
}
