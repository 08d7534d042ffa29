/*
 * When run, schedules host.presenter.refresh() on the host's handler 300 ms later, so the refresh
 * comes after the current run.
 */
package app.diagnose.web;

/**
 * Posts a delayed refresh to the host.
 */
public final class ReloadTask implements Runnable {

    public final FilterSettings host;

    public ReloadTask(FilterSettings host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                host.presenter.refresh();
            }
        }, 300);
    }
}
