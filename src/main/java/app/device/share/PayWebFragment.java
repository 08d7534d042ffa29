/*
 * Hosts the payment web page, whose URL is taken under "urlkey" from the fragment bundle, or from
 * the arguments when there is no bundle. The page loads only when a network is available. The page
 * signals completion by calling paySuccess through the JavaScript bridge registered as "Android".
 */
package app.device.share;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ProgressWebFragment;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import toast.ToastUtils;
import net.renvotor.EventBus;
import net.renvotor.TaggedResult;

public class PayWebFragment extends ProgressWebFragment {

    public String url;

    @Override
    public final void setupWebView(WebView webView) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            progressHandler.obtainMessage(1).sendToTarget();
            ToastUtils.showRes(mContext, R.string.common_network_unavailable);
            return;
        }
        // Registering this fragment exposes only its @JavascriptInterface method, paySuccess, to
        // the page's scripts.
        webView.addJavascriptInterface(this, "Android");
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        Bundle buns = getBundle();
        if (buns == null) {
            buns = getArguments();
        }

        url = buns.getString("urlkey");
        super.onActivityCreated(savedInstanceState);
    }

    @JavascriptInterface
    public void paySuccess() {
        // Called by the page's JavaScript on the WebView's script thread, not the main thread. It
        // broadcasts a result tagged "paySuccess" with the value 800 to EventBus listeners and
        // then closes the activity.
        EventBus.getInstance().dispatch(new TaggedResult<>("paySuccess", 800));
        getActivity().finish();
    }
}
