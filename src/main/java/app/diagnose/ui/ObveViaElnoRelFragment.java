package app.diagnose.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.renvenix.x431pro.activity.WebFragment;

/** Stand-in for the AIT management web page: loads the address handed in as "urlkey". */
public class ObveViaElnoRelFragment extends WebFragment {
    public String url;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle args = getBundle() != null ? getBundle() : getArguments();
        url = args == null ? null : args.getString("urlkey");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setupWebView(View view) {
        super.setupWebView(view);
        WebView webView = view.findViewById(com.renvenix.x431.diag.R.id.webview);
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }
}
