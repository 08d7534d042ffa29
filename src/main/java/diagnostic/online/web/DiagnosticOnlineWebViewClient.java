/*
 * Drives a WebView for the online diagnostic pages by intercepting every navigation and reloading
 * it through loadUrlWithHeaders. That method hands three app schemes to the system. For hosts the
 * diagnostic config trusts, it adds feature headers and, when the current page carries a service
 * code, main parameter and serviceVersion, rewrites the target into a signed traditional url.
 * After each page finishes loading, and only when a JavaScript interface was supplied, injected
 * scripts turn onHrefClick links into plain hrefs, sign unsigned form actions on trusted hosts,
 * and send the page address, content type and HTML back to the interface. Load, HTTP and SSL
 * errors are logged, and an SSL error also shows a Continue/Cancel dialog that decides whether
 * loading goes on. Trust checks, headers, sign key and VCI serial come from
 * ApplicationInitUtil.getDiagnosticOnlineConfig(), fetched afresh at each use.
 */
package diagnostic.online.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import logging.Logger2;
import logging.LoggerFactory;

import app.http.CommonUtils;
import app.http.HeaderMapUtils;

import java.util.HashMap;
import java.util.Map;

import util.StringUtil2;
import app.dos.DosHttpRequest;
import app.dos.DosClientUrlInfo;
import app.dos.AccessIdAndSignKeyInfo;
import app.diagnostic.online.DiagnosticConfig;
import app.diagnostic2.DiagnosticOnlineUrlBuilder;
import app.dos.url.ApplicationInitUtil;
import app.dos.url.SignParams;

/**
 * All three instance fields are final and set once in the constructor; every per-navigation value
 * lives in locals, so nothing carries over between loads.
 */
public class DiagnosticOnlineWebViewClient extends WebViewClient {

    /**
     * The long debug strings in this class are built only inside isDebugEnabled() checks, so they
     * cost nothing when debug logging is off; the error and warn messages are always built.
     */
    public static final Logger2 logger = LoggerFactory.getLogger(DiagnosticOnlineWebViewClient.class.getName());

    // 将 onclick 中 onHrefClick('...') 的链接直接设为超链接的 href，并清除 onclick
    private static final String REMOVE_ON_HREF_CLICK_JAVASCRIPT = "javascript:(function(){\r\n"
            + "  var hyperlinkElementArr = document.getElementsByTagName(\"a\");\r\n"
            + "  var hyperlinkElementArrLength = (hyperlinkElementArr ? hyperlinkElementArr.length : -1);\r\n"
            + "  for (var i = 0; i < hyperlinkElementArrLength; i++) {\r\n"
            + "    var onclickNode = hyperlinkElementArr[i].getAttributeNode(\"onclick\");\r\n"
            + "    var onclickNodeValue = (onclickNode ? onclickNode.nodeValue : \"null\");\r\n"
            + "    var startIndex = onclickNodeValue.indexOf(\"Yuanzheng.onHrefClick('\");\r\n"
            + "    if (startIndex <= -1) {\r\n"
            + "      continue;\r\n"
            + "    }\r\n"
            + "    startIndex = startIndex + 23;\r\n"
            + "    var endIndex = onclickNodeValue.indexOf(\"')\", startIndex);\r\n"
            + "    var hrefValue = onclickNodeValue.substring(startIndex, endIndex);\r\n"
            + "    hyperlinkElementArr[i].onclick = new Function();\r\n"
            + "    hyperlinkElementArr[i].href = hrefValue;\r\n"
            + "  }\r\n"
            + "})()\r\n";

    // 为尚无“sign”签名信息的 form action 添加签名信息
    private static final String ATTACH_SIGN_INFO_TO_FORM_ACTION_JAVASCRIPT = "javascript:(function(){\r\n"
            + "  if(typeof(diagnosticOnlineAndroid) == 'undefined'){\r\n"
            + "      alert(\"HTML diagnosticOnlineAndroid object is not exists!!!\");\r\n"
            + "      return;\r\n"
            + "  } else if(typeof(diagnosticOnlineAndroid.attachSignInfoToTraditionalUrl) == 'undefined'){\r\n"
            + "      alert(\"HTML diagnosticOnlineAndroid.attachSignInfoToTraditionalUrl function is not exists!!!\");\r\n"
            + "      return;\r\n"
            + "  }\r\n"
            + "  var formElementArr = document.getElementsByTagName(\"form\");\r\n"
            + "  var formElementArrLength = (formElementArr ? formElementArr.length : -1);\r\n"
            + "  for (var i = 0; i < formElementArrLength; i++) {\r\n"
            + "    var actionNode = formElementArr[i].getAttributeNode(\"action\");\r\n"
            + "    var actionNodeValue = (actionNode ? actionNode.nodeValue : \"\");\r\n"
            + "    if (actionNodeValue==\"\" || typeof(actionNodeValue) == \"undefined\"  || actionNodeValue == \"null\") {\r\n"
            + "      continue;\r\n"
            + "    }\r\n"
            + "    var startIndex0 = actionNodeValue.indexOf(\"?sign=\");\r\n"
            + "    var startIndex1 = actionNodeValue.indexOf(\"&sign=\");\r\n"
            + "    if (startIndex0 >= 0 || startIndex1 >=0 ) {\r\n"
            + "      continue;\r\n"
            + "    }\r\n"
            + "    var newUrl = diagnosticOnlineAndroid.attachSignInfoToTraditionalUrl(window.location.href, actionNodeValue);\r\n"
            + "    formElementArr[i].action = newUrl;\r\n"
            + "  }\r\n"
            + "})()\r\n";

    /**
     * May be null, in which case onPageFinished injects no scripts at all; its tag is used as the
     * global JavaScript object name in the content-capture script.
     */
    public final DiagnosticOnlineJavascriptInterface javascriptInterface;
    /**
     * Used both to build the SSL error dialog and to start the activity for app-scheme urls, so it
     * must be able to show a dialog and start activities.
     */
    public final Context context;
    /**
     * Passed to getAccessIdAndSignKeyInfo when signing; inside loadUrlWithHeaders a local
     * DiagnosticConfig also named config shadows it, hence the explicit this.config there.
     */
    public final DosHttpRequest config;

    /**
     * onPageFinished():在当前页面加载完毕后调用
     *
     */
    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        // The base implementation runs first; everything below only logs and injects scripts into
        // the page that has just finished.
        super.onPageFinished(webView, url);
        String webViewUrl;
        webViewUrl = webView.getUrl();
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuilder()
                    .append("onPageFinished: webView.getId()=").append(webView.getId())
                    .append(" webView.hashCode()=").append(webView.hashCode())
                    .append(" url=").append(url)
                    .append(" webViewUrl=").append(webViewUrl)
                    .toString());
        }

        // Without an interface, none of the three scripts is injected, including the link and form
        // rewrites that do not themselves use it.
        if (javascriptInterface != null) {

            // 去掉超链接 onclick 中的 onHrefClick 点击事件，改为直接使用 href
            String currentUrl = webView.getUrl();
            if (DiagnosticOnlineJavascriptInterface.logger.isDebugEnabled()) {
                DiagnosticOnlineJavascriptInterface.logger.debug(new StringBuilder()
                        .append("DiagnosticOnlineJavascriptInterface.removeYuanzhengOnHrefClick: webViewUrl=").append(currentUrl)
                        .append(" originalUrl=").append(webView.getOriginalUrl())
                        .toString());
            }
            if (DiagnosticOnlineJavascriptInterface.logger.isDebugEnabled()) {
                DiagnosticOnlineJavascriptInterface.logger.debug("DiagnosticOnlineJavascriptInterface.removeYuanzhengOnHrefClick: webViewUrl="
                        + currentUrl
                        + " javascriptCode=" + REMOVE_ON_HREF_CLICK_JAVASCRIPT);
            }
            // The first script finds each a element whose onclick contains Yuanzheng.onHrefClick('
            // and skips the 23 characters of that marker to reach the quoted argument. For
            // example, onclick Yuanzheng.onHrefClick('/x?id=1') yields href /x?id=1 and an empty
            // onclick function.
            int sdkInt = Build.VERSION.SDK_INT;
            // evaluateJavascript exists only from API level 19; below that, each script is run by
            // loading it as a javascript: url into the same WebView. The same split is repeated
            // for every injected script.
            if (sdkInt >= 19) {
                webView.evaluateJavascript(REMOVE_ON_HREF_CLICK_JAVASCRIPT, null);
            } else {
                JSHookAop.loadUrl(webView, REMOVE_ON_HREF_CLICK_JAVASCRIPT);
                webView.loadUrl(REMOVE_ON_HREF_CLICK_JAVASCRIPT);
            }

            // 为 form 的 action 添加签名信息
            String formPageUrl = webView.getUrl();
            if (DiagnosticOnlineJavascriptInterface.logger.isDebugEnabled()) {
                DiagnosticOnlineJavascriptInterface.logger.debug(new StringBuilder()
                        .append("DiagnosticOnlineJavascriptInterface.attachSignInfoToFormAction: webViewUrl=").append(formPageUrl)
                        .append(" originalUrl=").append(webView.getOriginalUrl())
                        .toString());
            }
            // Form signing is injected only when the page's own host is trusted. The script then
            // also needs a page object named diagnosticOnlineAndroid with
            // attachSignInfoToTraditionalUrl, otherwise it alerts and stops. Actions that are
            // empty, the text null, or already containing ?sign= or &sign= are left unchanged.
            String formPageHost = CommonUtils.extractHost(formPageUrl);
            if (ApplicationInitUtil.getDiagnosticOnlineConfig().isDosTrustHost(formPageHost)) {
                if (DiagnosticOnlineJavascriptInterface.logger.isDebugEnabled()) {
                    DiagnosticOnlineJavascriptInterface.logger.debug("DiagnosticOnlineJavascriptInterface.attachSignInfoToFormAction: webViewUrl="
                            + formPageUrl
                            + " javascriptCode=" + ATTACH_SIGN_INFO_TO_FORM_ACTION_JAVASCRIPT);
                }
                if (sdkInt >= 19) {
                    webView.evaluateJavascript(ATTACH_SIGN_INFO_TO_FORM_ACTION_JAVASCRIPT, null);
                } else {
                    JSHookAop.loadUrl(webView, ATTACH_SIGN_INFO_TO_FORM_ACTION_JAVASCRIPT);
                    webView.loadUrl(ATTACH_SIGN_INFO_TO_FORM_ACTION_JAVASCRIPT);
                }
            }

            // 将页面地址、类型及内容回传给 Java 接口
            String webViewContentJavascript = new StringBuilder(1000)
                    .append("javascript:(function(){ ")
                    .append(javascriptInterface.tag)
                    .append(".getWebViewContent(window.location.href,document.contentType, document.documentElement.outerHTML);")
                    .append("})()")
                    .toString();
            // The capture script calls getWebViewContent on the global object named by
            // javascriptInterface.tag, passing window.location.href, document.contentType and the
            // whole outerHTML. If no object of that name exists in the page, the call fails inside
            // the page and Java receives nothing.
            if (sdkInt >= 19) {
                webView.evaluateJavascript(webViewContentJavascript, null);
            } else {
                JSHookAop.loadUrl(webView, webViewContentJavascript);
                webView.loadUrl(webViewContentJavascript);
            }

        }

    }


    /**
     * onReceivedError(webView, webResourceRequest, webResourceError): 请求资源收到错误信息
     *
     */
    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // This overload is called for failures of any resource, including images and iframes, not
        // only the main page, so one page can produce several of these log lines.
        String webViewUrl;
        webViewUrl = webView.getUrl();
        int errorCode;
        errorCode = webResourceError.getErrorCode();
        String description;
        // getDescription() returns a CharSequence, hence the toString() before it is appended.
        description = webResourceError.getDescription().toString();
        String url;
        url = webResourceRequest.getUrl().toString();
        logger.error(new StringBuilder()
                        .append("onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError): url=").append(url)
                        .append(" webViewUrl=").append(webViewUrl)
                        .append(" errorCode=").append(errorCode)
                        .append(" description=").append(description)
                        .toString()
        );
        // The base implementation forwards main-frame errors to the deprecated int-based overload
        // below, so a main-page error can be logged by both overloads.
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }


    /**
     * onReceivedError(webView, errorCode, description, failingUrl): 报告加载当前页面的错误
     *
     */
    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Reached directly on older platforms and, through the base class, for main-frame errors
        // on newer ones; it only logs and then defers to the base implementation.
        String webViewUrl;
        webViewUrl = webView.getUrl();
        logger.error(new StringBuilder()
                        .append("onReceivedError(WebView webView, int errorCode, String description, String failingUrl): failingUrl=").append(failingUrl)
                        .append(" webViewUrl=").append(webViewUrl)
                        .append(" errorCode=").append(errorCode)
                        .append(" description=").append(description)
                        .toString()
        );
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }


    /**
     * onReceivedHttpError(webView, webResourceRequest, webResourceResponse): 收到 HTTP 错误时调用
     *
     */
    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // Reports a response with an HTTP error status for any resource; nothing is retried or
        // shown, the error is only logged.
        String webViewUrl;
        webViewUrl = webView.getUrl();
        logger.error(new StringBuilder()
                        .append("onReceivedHttpError: url=").append(webResourceRequest.getUrl().toString())
                        .append(" webViewUrl=").append(webViewUrl)
                        .append(" statusCode=").append(webResourceResponse.getStatusCode())
                        .append(" reasonPhrase=").append(webResourceResponse.getReasonPhrase())
                        .toString()
        );
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }


    /**
     * onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError): 当在加载资源过程中发生 SSL 错误时调用
     *
     */
    @Override
    public final void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
        String webViewUrl;
        // Unlike the other callbacks, this one guards against a null webView and a null sslError,
        // logging "null" or an empty url instead of throwing.
        webViewUrl = (webView == null ? "null" : webView.getUrl());
        logger.error(new StringBuilder()
                        .append("onReceivedSslError: SSL Certificate Invalid. sslError.getUrl()=").append(sslError == null ? "" : sslError.getUrl())
                        .append(" webViewUrl=").append(webViewUrl)
                        .append(" sslError=").append(sslError)
                        .toString()
        );

        // 提供对话框供User操作
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Error: SSL Certificate Invalid");
        // The handler parameter is final so these anonymous listeners can capture it. Continue
        // calls proceed(), which lets the load go on despite the invalid certificate, and Cancel
        // calls cancel(), which stops it.
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                sslErrorHandler.proceed();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                sslErrorHandler.cancel();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        final AlertDialog alertDialog;
        alertDialog = builder.create();
        // The dialog is created from the client's context and shown immediately; until the user
        // presses a button, the load waits on the handler.
        alertDialog.show();
    }



    /**
     * shouldOverrideUrlLoading(): 在要加载网页资源时需要确定是否拦截，并添加请求头，以便完成请求资源时添加“sign”签名信息
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String url;
        url = webResourceRequest.getUrl().toString();
        Map<String,String> parameterRequestHeaderMap;
        DiagnosticConfig config;
        config = ApplicationInitUtil.getDiagnosticOnlineConfig();
        // getDosFeatureHttpHeaders must return a non-null map, since it is iterated below without
        // a check.
        parameterRequestHeaderMap = config.getDosFeatureHttpHeaders(url);
        Map<String,String> newRequestHeaderMap;
        newRequestHeaderMap = new HashMap<>();
        // The original request headers are copied first, so they take priority over the feature
        // headers merged next.
        if (webResourceRequest.getRequestHeaders() != null) {
            newRequestHeaderMap.putAll(webResourceRequest.getRequestHeaders());
        }
        String value;
        // A feature header is added only when its key is absent or maps to null. For example,
        // original {Referer: a} with feature {Referer: b, X: c} gives {Referer: a, X: c}.
        for (final Map.Entry<String,String> entry : parameterRequestHeaderMap.entrySet()) {
            value = newRequestHeaderMap.get(entry.getKey());
            if (value == null) {
                newRequestHeaderMap.put(entry.getKey(), entry.getValue());
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuilder()
                    .append("shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest): url=").append(url)
                    .append(" webView.getUrl()=").append(webView.getUrl())
                    .append(" webView.getOriginalUrl()=").append(webView.getOriginalUrl())
                    .append(" webResourceRequest.getRequestHeaders()=").append(webResourceRequest.getRequestHeaders())
                    .append(" newRequestHeaderMap=").append(newRequestHeaderMap)
                    .toString());
        }
        // Returning true stops WebView's own load of the request; the page is loaded instead by
        // the loadUrl call inside loadUrlWithHeaders.
        loadUrlWithHeaders(webView, url, newRequestHeaderMap);
        return true;
    }


    /**
     * shouldOverrideUrlLoading(): 在要加载网页资源时需要确定是否拦截时紧接着调用
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuilder()
                    .append("shouldOverrideUrlLoading(WebView webView, String url): url=").append(url)
                    .append(" webView.getUrl()=").append(webView.getUrl())
                    .append(" webView.getOriginalUrl()=").append(webView.getOriginalUrl())
                    .toString());
        }
        Map<String,String> requestHeaderMap;
        DiagnosticConfig config;
        config = ApplicationInitUtil.getDiagnosticOnlineConfig();
        // This overload has no original request headers to keep, so the feature headers for the
        // url are passed on unchanged.
        requestHeaderMap = config.getDosFeatureHttpHeaders(url);
        loadUrlWithHeaders(webView, url, requestHeaderMap);
        // url 需要重定向，且拦截原请求
        return true;
    }

    /**
     * 加载 url：微信、支付宝、QQ 协议交给系统打开；受信任主机的 url 附加“sign”签名信息及请求头后加载
     *
     */
    public final void loadUrlWithHeaders(WebView webView, String url, Map<String,String> parameterRequestHeaderMap) {
        // Stays equal to url unless the signing branch below builds a signed traditional url.
        String newUrl = url;
        String webViewUrl;
        // The url of the page currently shown, not the navigation target; the service code and
        // signing parameters are read from this page.
        webViewUrl = webView.getUrl();
        // These three schemes never reach the WebView. They are opened as an ACTION_VIEW intent
        // and the method returns before any header or sign handling.
        if (url.startsWith("weixin://") //微信
                || url.startsWith("alipays://") //支付宝
                || url.startsWith("mqqapi://")) { //QQ
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // No handler is caught here, so if no installed activity accepts the scheme the
            // platform's ActivityNotFoundException propagates to the caller.
            context.startActivity(intent);
            return;
        }

        // The caller's map is copied so the additions below never change it.
        Map<String,String> newRequestHeaderMap = new HashMap<>();
        newRequestHeaderMap.putAll(parameterRequestHeaderMap);

        String webHost = CommonUtils.extractHost(url);
        WebSettings webSettings = webView.getSettings();
        DiagnosticConfig config = ApplicationInitUtil.getDiagnosticOnlineConfig();
        // Only hosts the config trusts get signing and feature headers; every other host takes the
        // else branch.
        if (config.isDosTrustHost(webHost)) {
            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuilder()
                        .append("shouldOverrideUrlLoadingCore: webView.getId()=").append(webView.getId())
                        .append(" webView.hashCode()=").append(webView.hashCode())
                        .append(" requestId=").append(HeaderMapUtils.getValue(parameterRequestHeaderMap, "xdosrequestid"))
                        .append(" host=").append(webHost)
                        .append(" url=").append(url)
                        .append(" webViewUrl=").append(webViewUrl)
                        .append(" parameterRequestHeaderMap=").append(parameterRequestHeaderMap)
                        .append(" webSettings.getUserAgentString()=").append(webSettings.getUserAgentString())
                        .toString());
            }
            // Labeled block: the break below leaves the whole try, skipping both url signing and
            // the feature-header merge.
            attachSign:
            try {
                // 已有"sign"签名项，不需要也不允许添加
                if (url.indexOf("&sign=") > -1 || url.indexOf("?sign=") > -1) {
                    // Leaving here means an already signed url keeps only the caller's headers,
                    // with no feature headers added.
                    break attachSign;
                }
                // 以下是传统服务调用方式，非传统服务调用则不添加“sign”签名信息
                Map<String,String> httpHeaderMap = config.getDosFeatureHttpHeaders(url);
                // Parses the current page url, so the service code, empty-key parameter,
                // serviceVersion, soft codes, versions and unnamed parameter all come from the
                // page being left.
                DosClientUrlInfo dosUrlInfo = new DosClientUrlInfo(webViewUrl);
                String requestIdentifier = dosUrlInfo.getServiceCode();
                String mainParam = dosUrlInfo.getEmptyKeyParam();
                // serviceVersion is looked up in the parsed query parameters and normalized before
                // the blank check.
                String serviceVersion = SignParams.normalize(SignParams.getParam(dosUrlInfo.queryParams, "serviceVersion"));
                // All three values must be non-blank to sign. For example, a page with a service
                // code and serviceVersion but no empty-key parameter leaves newUrl equal to url,
                // while the headers below are still merged.
                if (!StringUtil2.isBlank(requestIdentifier)
                        && !StringUtil2.isBlank(mainParam)
                        && !StringUtil2.isBlank(serviceVersion)) {
                    config = ApplicationInitUtil.getDiagnosticOnlineConfig();
                    // this.config is the DosHttpRequest field; the plain config here is the local
                    // DiagnosticConfig.
                    AccessIdAndSignKeyInfo accessInfo = config.getAccessIdAndSignKeyInfo(this.config);
                    String appVersionName = ApplicationInitUtil.getApplicationVersionName();
                    String diagnosticSoftCodes = dosUrlInfo.getDiagnosticSoftCodes();
                    String diagnosticSoftVersions = dosUrlInfo.getDiagnosticSoftVersions();
                    String ecuIdentifier = dosUrlInfo.getUnnamedParam();
                    // The current time is passed to the url builder along with the other values;
                    // each call builds a new signed url.
                    long currentTimeMillis = System.currentTimeMillis();
                    String vci = config.getVciSn();
                    // Only the target's origin and path are passed, so any query string on the
                    // target url is not carried into newUrl.
                    newUrl = DiagnosticOnlineUrlBuilder.buildTraditionalUrl(
                            accessInfo.signKey,
                            CommonUtils.extractOrigin(url),
                            CommonUtils.extractPath(url),
                            vci,
                            accessInfo.accessId,
                            ApplicationInitUtil.getApplicationId(),
                            appVersionName,
                            diagnosticSoftCodes,
                            diagnosticSoftVersions,
                            ecuIdentifier,
                            currentTimeMillis,
                            null);
                }

                String key;
                // Caller headers win over feature headers, just as in shouldOverrideUrlLoading. A
                // key is filled only if it is missing or null.
                for(Map.Entry<String, String> stringStringEntry : httpHeaderMap.entrySet()) {
                    key = stringStringEntry.getKey();
                    if (newRequestHeaderMap.get(key) == null) {
                        newRequestHeaderMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                    }
                }
            } catch (Exception e) {
                // Any failure during signing or merging is only logged. Loading still continues
                // with whatever newUrl and headers had been set up to that point.
                logger.warn("shouldOverrideUrlLoadingCore url=" + url, e);
            }
        }else{
            // Untrusted hosts get x-requested-with set to an empty value, replacing any caller
            // value and making the map non-empty, so the header-taking loadUrl is used.
            newRequestHeaderMap.put("x-requested-with","");
        }
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuilder()
                    .append("shouldOverrideUrlLoadingCore: webView.getId()=").append(webView.getId())
                    .append(" webView.hashCode()=").append(webView.hashCode())
                    .append(" requestId=").append(HeaderMapUtils.getValue(parameterRequestHeaderMap, "xdosrequestid"))
                    .append(" url=").append(url)
                    .append(" webViewUrl=").append(webViewUrl)
                    .append(" newUrl=").append(newUrl)
                    .append(" parameterRequestHeaderMap=").append(parameterRequestHeaderMap)
                    .append(" webSettings.getUserAgentString()=").append(webSettings.getUserAgentString())
                    .append(" newRequestHeaderMap=").append(newRequestHeaderMap)
                    .toString());
        }

        // The map can be empty only for a trusted host whose caller and feature header maps were
        // both empty; then the plain loadUrl is used.
        if (newRequestHeaderMap.isEmpty()) {
            JSHookAop.loadUrl(webView, newUrl);
            webView.loadUrl(newUrl);
        } else {
            JSHookAop.loadUrl(webView, newUrl, newRequestHeaderMap);
            webView.loadUrl(newUrl, newRequestHeaderMap);
        }

    }


    /**
     * 构造方法
     */
    public DiagnosticOnlineWebViewClient(
        final DiagnosticOnlineJavascriptInterface javascriptInterface,
        final Context context,
        final DosHttpRequest config) {
        // No argument is checked here. A null javascriptInterface only disables script injection,
        // while context and config are dereferenced later when dialogs, intents or signing need
        // them.
        this.javascriptInterface = javascriptInterface;
        this.context = context;
        this.config = config;
    }
}
