/*
 * Receives start, stop, success and failure notifications, each carrying a plain Object.
 */
package bluetooth.callback;

public interface GeneralCallback<T> {

	void onStart(Object object);

	void onStop(Object object);

	void onSuccess(Object object);

	void onFailure(Object object);

}
