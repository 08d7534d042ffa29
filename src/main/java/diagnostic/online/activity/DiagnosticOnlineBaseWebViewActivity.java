package diagnostic.online.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.List;

import app.diagnostic.DosComponent;
import app.diagnostic.online.DiagnosticConfig;
import app.diagnostic.online.DosHttpRequestParser;
import app.dos.AccessIdAndSignKeyInfo;
import app.dos.DosHttpRequest;
import app.dos.url.ApplicationInitUtil;
import app.dos.url.DosRequestPreprocessor;
import diagnostic.online.web.DiagnosticOnlineJavascriptInterface;
import diagnostic.online.web.DiagnosticOnlineWebChromeClient;
import diagnostic.online.web.DiagnosticOnlineWebViewClient;
import diagnostic.online.web.DiagnosticOnlineWebViewDownloadListener;

/**
 * Shows the page of a UrlWebView DOS request (extra "dosHttpRequestList", the request's JSON) in a
 * WebView whose links are signed the online diagnostic way.
 */
public class DiagnosticOnlineBaseWebViewActivity extends Activity {
    /** Name the injected page scripts call the Java side by. */
    public static final String JS_INTERFACE_NAME = "diagnosticOnlineAndroid";
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<DosHttpRequest> requests = DosHttpRequestParser.parseDosHttpRequests(getIntent().getStringExtra("dosHttpRequestList"));
        DiagnosticConfig config = ApplicationInitUtil.getDiagnosticOnlineConfig();
        if (requests.isEmpty() || !(config instanceof DosComponent)) {
            finish();
            return;
        }
        DosHttpRequest request = requests.get(0);
        DosComponent component = (DosComponent) config;
        AccessIdAndSignKeyInfo keyInfo = component.getAccessIdAndSignKeyInfo(request);
        String url = DosRequestPreprocessor.buildHttpRequest(request,
                component.getServiceProtocolDomainPort(request.serviceCode, request.serviceName, request.serviceVersion),
                component.getDosTrustHosts(), component.getVciSn(), ApplicationInitUtil.getApplicationId(),
                ApplicationInitUtil.getApplicationVersionName(), keyInfo).url;

        webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        DiagnosticOnlineJavascriptInterface javascriptInterface = new DiagnosticOnlineJavascriptInterface(JS_INTERFACE_NAME, request, keyInfo);
        webView.addJavascriptInterface(javascriptInterface, JS_INTERFACE_NAME);
        DiagnosticOnlineWebViewClient client = new DiagnosticOnlineWebViewClient(javascriptInterface, this, request);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new DiagnosticOnlineWebChromeClient(this));
        webView.setDownloadListener(new DiagnosticOnlineWebViewDownloadListener(this));
        client.loadUrlWithHeaders(webView, url, new HashMap<String, String>());
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
