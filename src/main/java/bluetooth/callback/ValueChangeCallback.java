/*
 * Receives an object of type T together with an RSSI value and a mode.
 */
package bluetooth.callback;

public interface ValueChangeCallback<T> {

	void onValueUpdate(T object, int rssi, int mode);

}
