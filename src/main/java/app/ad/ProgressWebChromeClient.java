/*
 * Passes web page load progress to ADShowActivity by sending it as a message to the activity's
 * progressHandler.
 */
package app.ad;

import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public final class ProgressWebChromeClient extends WebChromeClient {
    public final ADShowActivity activity;

    public ProgressWebChromeClient(ADShowActivity adShowActivity) {
        this.activity = adShowActivity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Sends message what 2 with the progress (0 to 100) boxed as an Integer in obj.
        activity.progressHandler.obtainMessage(2, newProgress).sendToTarget();
    }
}
