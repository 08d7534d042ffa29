/*
 * Callback contract that receives a single changed int value.
 */
package app.callback;

public interface IntListener {
    void onValueChanged(int value);
}
