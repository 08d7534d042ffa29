/*
 * Forwards WebView load progress to the shop reminder dialog's handler as message code 2, with the
 * percentage boxed in msg.obj.
 */
package app.upgrade;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    public final ShopRemindDialog dialog;

    public ProgressChromeClient(ShopRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        this.dialog.handler.obtainMessage(2, i).sendToTarget();
    }
}
