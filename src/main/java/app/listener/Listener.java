/*
 * Callback interface with two no-argument notifications, onStart and onEnd.
 */
package app.listener;

public interface Listener {
	void onStart();
	void onEnd();
}
