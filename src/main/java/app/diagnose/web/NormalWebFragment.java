/*
 * Hosts a web view that shows a URL or an inline HTML string and relays speech-to-text messages
 * into the page. onAttach keeps the activity and registers as its activity-result handler,
 * onCreateFragmentView inflates rootView, and onActivityCreated, which needs both, registers the
 * broadcast receiver, reads the arguments, sets up WebViewHelper and loads the content. A matching
 * broadcast makes SttReceiver build an aiVoice.sendText script and post it as an EvaluateJsTask;
 * the page's reply becomes a speech command result. onDestroy undoes the handler and receiver
 * registrations.
 */
package app.diagnose.web;

import com.renvenix.x431pro.utils.AppUtils;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import app.diagnose.BaseFragment;
import app.speech.SpeechManager;
import app.util2.CoreUtils;
import app.obvevia.ObveViaBridge;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.PrintUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.WebViewHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebView;
import diag.menu.DiagSpeechCmdResult;
import result.ActivityResultHandler;
import result.FragmentHost;
import json.JsonUtils2;

/**
 * Normal web fragment for plain web page.
 */
public class NormalWebFragment extends BaseFragment implements ActivityResultHandler {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * web page url to load
     */
    public String url = "";

    /**
     * Read from the post_message argument and passed along with url to webHelper.loadUrl.
     */
    public String postMessage;

    public Activity activity;

    public View rootView;

    public FragmentHost hostListener;

    public WebViewHelper webHelper;

    public WebView webView;

    /**
     * Created with the fragment, registered in onActivityCreated and unregistered in onDestroy.
     */
    public SttReceiver receiver = new SttReceiver();

    private class SttReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Only this action leads to a script call, and an empty sttMsg drops the broadcast.
            if ("send_stt_msg_to_h5".equals(intent.getAction())) {
                String msg = intent.getStringExtra("sttMsg");
                if (StringUtils.isEmpty(msg)) {
                    return;
                }
                CoreUtils.logDebug("NormalWebFragment", "send stt msg to h5, msg:", msg);

                // Reads the page's JSON reply: code "1" maps to result 0 and anything else,
                // including a missing code, to -1; an empty reply reports nothing.
                ValueCallback<String> callback = new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (!TextUtils.isEmpty(value)) {
                            String code = JsonUtils2.getString(value, "code");

                            DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
                            diagSpeechCmdResult.setResult(code != null && "1".equals(code) ? 0 : -1);

                            SpeechManager.getInstance().handleResult(activity, diagSpeechCmdResult, "");
                        }
                    }
                };
                String method = "aiVoice.sendText";
                // webView stays null until onActivityCreated finds it. Backslashes are escaped
                // before quotes and line breaks so the escapes added later are not doubled, e.g.
                // it's becomes 'it\'s'.
                if (NormalWebFragment.this.webView != null && !TextUtils.isEmpty(method)) {
                    // quote the message as a JavaScript string literal
                    String param = msg == null ? "" : "'" + msg.replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r") + "'";
                    // Gives e.g. javascript:aiVoice.sendText('hi'), run later from the web view's
                    // queue.
                    String script = "javascript:" + method + "(" + param + ")";
                    NormalWebFragment.this.webView.post(new EvaluateJsTask(NormalWebFragment.this, script, callback));
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resize mode lets the page shrink above the soft keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("send_stt_msg_to_h5");
        intentFilter.addAction("DIAGNOSEDATA2NORMALWEBFRAGMENT");
        // activity comes from onAttach, which must have run by now; onDestroy removes this
        // registration.
        activity.registerReceiver(receiver, intentFilter);

        Bundle args = getArguments();
        // Falls back to getBundle() when no fragment arguments were set.
        args = args != null ? args : getBundle();
        boolean startActivityAfterOpen = false;
        boolean showPrintBtn = false;
        boolean isHtml = false;
        boolean isDrawerTitle = false;
        if (args != null) {
            // url becomes null when the key is absent, replacing the empty default.
            url = args.getString("bundle_key_url");
            postMessage = args.getString("post_message");
            if (args.containsKey("show_home_btn")) {
                resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
            }
            // These flags depend only on whether each key is present, not on its value.
            startActivityAfterOpen = args.containsKey("start_activity");
            showPrintBtn = args.containsKey("show_print");
            isHtml = args.containsKey("is_text_html");
            if (args.containsKey("drawer_left_title") && args.containsKey("drawer_left_icon")) {
                // The 130 text zoom below is applied only when the left title equals the hd_fix
                // string; title and icon are shown either way.
                isDrawerTitle = activity.getString(R.string.hd_fix).equals(args.getString("drawer_left_title"));
                baseDrawerViewUtils.setSubtitleAndIcon(args.getString("drawer_left_title"), args.getInt("drawer_left_icon"));
            }
            if (args.containsKey("drawer_center_title")) {
                baseDrawerViewUtils.setTitle(args.getString("drawer_center_title"));
            }
        }
        // rootView must already exist from onCreateFragmentView.
        webView = rootView.findViewById(R.id.webview);
        ProgressBar mProgressBar = rootView.findViewById(R.id.webview_progressbar);

        webHelper = new WebViewHelper(this);
        webHelper.init(webView, mProgressBar);
        if (isDrawerTitle) {
            // When webSettings is null the zoom is skipped.
            if (this.webHelper.webSettings != null) {
                this.webHelper.webSettings.setTextZoom(130);
            }
        }
        // Page scripts reach ObveViaBridge through the JavaScript name "Yuanzheng".
        webView.addJavascriptInterface(new ObveViaBridge(getActivity(), WebBridgeListener.INSTANCE), "Yuanzheng");
        CoreUtils.logInfo("jdoe", "WebViewFragment url:" + url);
        // With is_text_html, url holds the HTML markup itself and is loaded as UTF-8 with no base
        // URL.
        if (isHtml) {
            WebView htmlView = webView;
            // The hook sees the call first; the next line performs the load.
            JSHookAop.loadDataWithBaseURL(htmlView, null, url, "text/html", "utf-8", null);
            htmlView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            webHelper.loadUrl(url, postMessage);
        }
        // Set after loading starts, from the start_activity key.
        webHelper.isStartActivity = startActivityAfterOpen;
        if (showPrintBtn) {
            this.initBottomView(new String[]{}, R.string.btn_print);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

        // Only a FragmentHost activity gets this fragment as result handler; a failure is logged,
        // not thrown.
        if (this.activity instanceof FragmentHost) {
            try {
                hostListener = (FragmentHost) this.activity;
                hostListener.setActivityResultHandler(this);
            } catch (Exception e) {
                CoreUtils.logErrorTag("XEE", "BaseDiagnoseFragment infaceFragmentParent Error:" + e);
            }
        }
    }

    @Override
    public long getTimeout() {
        return 0;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Relays results to webHelper, which exists only after onActivityCreated.
        webHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateFragmentView(final LayoutInflater inflater,
                                     ViewGroup container,
                                     final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_denso_xwalk_activity, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.hostListener != null) {
            // Clears the handler so the host stops routing results to this destroyed fragment.
            this.hostListener.setActivityResultHandler(null);
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver never registered, e.g.
        // when onActivityCreated did not run; the catch lets onDestroy finish.
        try {
            if (this.activity != null) {
                this.activity.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Relies on webHelper, so it must not run before onActivityCreated.
        return webHelper.onKeyDown(keyCode, event);
    }

    @Override
    public void rightBottomClickEvent(int index, View v) {
        super.rightBottomClickEvent(index, v);
        if (index == 0) {
            // Index 0 prints the web view unless the fast-click check rejects this tap.
            if (AppUtils.isFastClick(1000L, 545)) {
                return;
            }
            PrintUtils.printWebView(getActivity(), webView);
        }
    }
}
