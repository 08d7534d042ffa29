/*
 * Runnable that loads one URL into the detail activity's WebView. It first passes the call to the
 * analytics JavaScript hook, then calls WebView.loadUrl itself.
 */
package app.upgrade;

import android.webkit.WebView;

import com.renvenix.x431pro.activity.upgrade.UpgradeDetailActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public final class LoadUrlRunnable implements Runnable {
    public final UpgradeDetailActivity activity;
    public final String url;

    @Override // java.lang.Runnable
    public final void run() {
        JSHookAop.loadUrl(this.activity.webView, this.url);
        this.activity.webView.loadUrl(this.url);
    }

    public LoadUrlRunnable(UpgradeDetailActivity upgradeDetailActivity, String str) {
        this.activity = upgradeDetailActivity;
        this.url = str;
    }
}
