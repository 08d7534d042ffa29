/*
 * Forwards WebView load progress to the upgrade notice dialog's handler as message code 2, with
 * the percentage boxed in msg.obj.
 */
package app.upgrade;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class UpgradeChromeClient extends WebChromeClient {
    public final UpgradeNoticeDialog dialog;

    public UpgradeChromeClient(UpgradeNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        this.dialog.handler.obtainMessage(2, i).sendToTarget();
    }
}
