package app.device2;

/**
 * Callback that receives an int value.
 */
public interface IntListener {
    /**
     * Single abstract method, so a lambda can implement it.
     */
    void onValue(int value);
}
