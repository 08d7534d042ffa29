/*
 * Runnable that queues a Wi-Fi scan on the given presenter each time a scheduler runs it.
 */
package app.feedback;

public final class RefreshTask implements Runnable{

    public final WifiPresenter presenter;

    public RefreshTask(WifiPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.scanWifi();
    }
}
