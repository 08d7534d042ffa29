/*
 * Runnable that hands its url to AppRouter.instance.openUrl with ReportShowActivity, letting the
 * bridge post it to the UI thread.
 */
package app.obvevia;

import com.renvenix.x431pro.activity.ReportShowActivity;

public final class OpenUrlTask implements Runnable {
    public final String url;

    public OpenUrlTask(String url) {
        this.url = url;
    }

    @Override
    public final void run() {
        AppRouter.instance.openUrl(url, ReportShowActivity.class);
    }
}
