/*
 * Has one method, which receives a result as a plain Object.
 */
package bluetooth.callback;

public interface ResultCallback<T> {

	void onResult(Object object);

}
