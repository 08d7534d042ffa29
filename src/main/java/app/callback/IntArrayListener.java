/*
 * Callback contract that passes one int plus a variable-length int array.
 */
package app.callback;

public interface IntArrayListener {
    void onPatternChanged(int value, int... values);
}
