/*
 * Hosts web pages in a stack of WebView layers and exposes this fragment to their scripts under
 * the name "Yuanzheng". onActivityCreated sets the title-bar buttons, registers a broadcast
 * receiver, configures the first layer with setupWebView and loads the URL or HTML from the
 * arguments through loadContent; pages that open windows add layers through onCreateWindow, and
 * back closes them. NormalWebViewClient checks each page start to decide whether the token,
 * relogin and diagnosis bridge calls are answered, and feeds start and finish events to the
 * handler, which drives the progress bar and sends pending diagnosis data. Calls from here into
 * the page go through evaluateJs, and file-chooser results come back through
 * handleFileChooserResult.
 */
package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.im.OnlineServiceActivity;
import com.renvenix.im.db.ImDbManager;
import com.renvenix.location.R;
import com.renvenix.x431pro.activity.eed.EedCommonWebActivity;
import com.renvenix.x431pro.activity.info.P_DFScanActivity;
import com.renvenix.x431pro.activity.login.FindPasswordActivity;
import com.renvenix.x431pro.activity.mine.ModifyPasswordActivity;
import com.renvenix.x431pro.module.IRepair.IRepairActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomePageItems;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.device2.KeyListenerHost;
import app.device2.LoginHelper;
import chat.ChatSessionManager;
import common.ActivityUtils;
import conversation.Conversation;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.diag.DiagnoseFlowManager;
import json.JsonUtils2;
import app.util2.CoreUtils;
import login.LoginRequest;
import app.im.MessageManager;
import prefs.PreferenceStore;
import app.diagnose.ui2.MergeReportFragment;
import result.ActivityResultHandler;
import result.FragmentHost;
import app.speech.SpeechManager;
import diag.menu.DiagSpeechCmdResult;
import toast.ToastUtils;
import app.diagnose.ui.PageTracker;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

@SuppressLint({"HandlerLeak"})
public class WebFragment extends BaseFragment implements ActivityResultHandler, KeyListenerHost.KeyListener {
    private static final String BUNDLE_KEY_ALLOW_ACCESS = "BUNDLE_KEY_ALLOW_ACCESS";
    private static final String BUNDLE_KEY_POST_DATA = "bundle_key_postData";
    private static final String BUNDLE_KEY_SELECT_ITEM = "bundle_key_select_item";
    private static final String BUNDLE_KEY_SHOWTEXTHTML = "bundle_key_showtexthtml";
    private static final String BUNDLE_KEY_URL = "bundle_key_url";
    static final String TAG = "NormalWebFragment";
    // Static, so HTML loaded by one instance stays visible to every instance; loadContent fills it
    // from the arguments only while it is empty.
    public static String showTextHtml;
    // Pending file-chooser callback from older WebViews (openFileChooser); invokeFileCallbacks
    // answers it and sets it back to null.
    public ValueCallback<Uri> uploadMessage;
    // Pending callback from onShowFileChooser; answered and cleared together with uploadMessage.
    public ValueCallback<Uri[]> uploadMessageArray;
    // One client instance is shared by every layer that setupWebView configures, so the page-start
    // state it keeps (sslAllowed, bridgeHost, bridgeAllowed) spans all windows.
    public NormalWebViewClient webViewClient;
    // Camera output file that handleFileChooserResult turns into the upload Uri when the custom
    // camera is off.
    public File cameraFile;
    /** Set once this page has put its own buttons in the title bar. */
    public boolean bsetRightTopBtn;
    // Cache for getUrl; onActivityCreated resets it to empty so the first getUrl call reads the
    // arguments.
    public String url;
    // Latches to true once a vehicle-cloud page starts or the user accepts an SSL warning;
    // onReceivedSslError skips the dialog only when this is set and the failing URL is also a
    // vehicle-cloud host.
    public boolean sslAllowed = false;
    /** Host of the first page shown; the token, logout and diagnosis calls answer its pages and the vendor cloud's only. */
    public String bridgeHost = null;
    // Recomputed at every page start on the UI thread and read by bridge methods, which run on a
    // background thread; volatile makes the latest value visible there. Starts true, so calls
    // before the first page start are answered.
    public volatile boolean bridgeAllowed = true;
    // The activity's webview, found by id in onActivityCreated; onDestroy tears it down and
    // onRenderProcessGone compares against it, while popup layers are never stored here.
    public WebView webView = null;
    public View webViewContainer = null;
    // Download destination and base of photoDir, built once from the storage root when the
    // fragment is created.
    public String webCacheDir = StorageUtils.buildPath(StorageUtils.getRootPath(), "webCache");
    /** Where camera photos for the page are written; ends with a separator. */
    public String photoDir = webCacheDir + File.separator;
    // Soft-input mode found on the window in onResume and restored by onPause; the window is also
    // saved in onResume, so onPause relies on onResume having run.
    public int softInputMode;
    public Window window = null;
    // Open-in-browser button; showErrorSnackbar reveals it when a page fails to load.
    public FloatingActionButton browserButton = null;

    // One layer per opened window; the last one is the visible web view.
    public ArrayList<FrameLayout> webViewLayers = new ArrayList<>();

    // Registered for two actions in onActivityCreated. Diagnosis data is passed to the page's
    // smart_receive_ds function; a speech-to-text message goes to aiVoice.sendText and the page's
    // answer is turned into a speech result.
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("DIAGNOSEDATA2NORMALWEBFRAGMENT".equals(action)) {
                String stringExtra = intent.getStringExtra("data");
                if (stringExtra != null) {
                    CoreUtils.logErrorTag("NormalWebFragment", "DIAGNOSEDATA2NORMALWEBFRAGMENT");
                    WebFragment.this.evaluateJs("smart_receive_ds", stringExtra, null);
                }
            } else if (!"send_stt_msg_to_h5".equals(action)) {
            } else {
                String stringExtra2 = intent.getStringExtra("sttMsg");
                // An empty speech message is dropped before it reaches the page.
                if (StringUtils.isEmpty(stringExtra2)) {
                    return;
                }
                CoreUtils.logDebug(WebFragment.TAG, "send stt msg to h5, msg:", stringExtra2);
                WebFragment.this.evaluateJs("aiVoice.sendText", stringExtra2, new ValueCallback<String>() {
                    @Override
                    public final void onReceiveValue(String str) {
                        String str2 = str;
                        if (TextUtils.isEmpty(str2)) {
                            return;
                        }
                        // The script's answer is read as JSON; only code "1" maps to result 0, and
                        // a missing or other code maps to -1, so {"code":"2"} gives -1.
                        String code = JsonUtils2.getString(str2, "code");
                        DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
                        diagSpeechCmdResult.setResult((code == null || !"1".equals(code)) ? -1 : 0);
                        SpeechManager.getInstance().handleResult(WebFragment.this.mContext, diagSpeechCmdResult, "");
                    }
                });
            }
        }
    };

    // Bound to the thread that constructed the fragment; updates the progress views of the layer
    // returned by elementFromEnd(webViewLayers, 1). what 0 carries a percentage, 1 comes from
    // onPageStarted and 2 from onPageFinished.
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            // Events arriving after the fragment is detached are dropped, since getString and the
            // layer views need an attached fragment.
            if (!WebFragment.this.isAdded()) {
                return;
            }
            TextView textView = (TextView) ((FrameLayout) android.os.TokenNameMapper.elementFromEnd(webViewLayers, 1)).findViewById(R.id.tv_progress);
            LinearLayout linearLayout = (LinearLayout) ((FrameLayout) android.os.TokenNameMapper.elementFromEnd(webViewLayers, 1))
                    .findViewById(com.renvenix.x431.diag.R.id.ll_progress);
            switch (message.what) {
                case 0:
                    int intValue = ((Integer) message.obj).intValue();
                    // The label is switched on only for values up to 10, so it appears at the
                    // start of a load; later values just update its text.
                    if (intValue <= 10) {
                        textView.setVisibility(View.VISIBLE);
                    }
                    textView.setText(getString(com.renvenix.x431.diag.R.string.common_loading_tips) + intValue + "%");
                    CoreUtils.logDebugDefault("setProgress=" + intValue);
                    // At 100 the onPageLoadFinished hook runs before the bar is hidden.
                    if (intValue == 100) {
                        onPageLoadFinished();
                        linearLayout.setVisibility(View.GONE);
                        return;
                    }
                    return;
                case 1:
                    linearLayout.setVisibility(View.VISIBLE);
                    return;
                case 2:
                    CoreUtils.logDebugDefault("onPageFinished-------------------onPageFinished");
                    linearLayout.setVisibility(View.GONE);
                    // Pending diagnosis data is sent only once the page has finished loading, so
                    // the page's script is in place to receive it.
                    sendPendingDtcInfo();
                    return;
                default:
                    super.handleMessage(message);
                    return;
            }
        }
    };

    static {
        String appTag = GDApplication.appTag;
    }

    // Bridge call; returns an empty string instead of the stored token while the current page's
    // host is not allowed (see bridgeAllowed).
    @JavascriptInterface
    public String getAccessToken() {
        if (!this.bridgeAllowed) {
            return "";
        }
        return PreferenceStore.getInstance(this.mContext).getString("access_token");
    }

    // Serializes the unread list twice, once for the log and once for the return value; this call
    // does not check bridgeAllowed.
    @JavascriptInterface
    public String getUnReadData() {
        CoreUtils.logDebugDefault("JS回调 - getUnReadData ：JSON：" + new Gson().toJson(MessageManager.getInstance(getActivity()).getUnreadList()));
        return new Gson().toJson(MessageManager.getInstance(getActivity()).getUnreadList());
    }

    @JavascriptInterface
    public boolean isSupportAISpeech() {
        return AppUtils.isAISpeechSupported(this.mContext);
    }

    // Each speech call does nothing on devices where AppUtils reports no AI speech support.
    @JavascriptInterface
    public void startAISpeech() {
        if (AppUtils.isAISpeechSupported(this.mContext)) {
            SpeechManager.getInstance().setWakeUp(true);
        }
    }

    @JavascriptInterface
    public void closeAISpeech() {
        if (AppUtils.isAISpeechSupported(this.mContext)) {
            SpeechManager.getInstance().finishSpeech(false);
        }
    }

    @JavascriptInterface
    public void tts(String str) {
        if (AppUtils.isAISpeechSupported(this.mContext)) {
            SpeechManager.getInstance().speak(str);
        }
    }

    // Sends the host activity's params to smart_receive_dtc_info, only when the host is a
    // NormalWebActivity opened from diagnosis and params is non-empty.
    public void sendPendingDtcInfo() {
        if (!(getActivity() instanceof NormalWebActivity) || !((NormalWebActivity) getActivity()).fromDiag) {
            return;
        }
        String str = ((NormalWebActivity) getActivity()).params;
        CoreUtils.logErrorTag("NormalWebFragment", "smart_receive_dtc_info paras =" + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        ((NormalWebActivity) getActivity()).params = "";
        evaluateJs("smart_receive_dtc_info", str, null);
    }

    // Hook run when progress reaches 100; empty here so subclasses can override it.
    public void onPageLoadFinished() {
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getActivity().getWindow().setFlags(16777216, 16777216);
        if (Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // A host that is not a FragmentHost throws ClassCastException here, which is caught;
        // results then arrive only through onActivityResult.
        try {
            ((FragmentHost) getActivity()).setActivityResultHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.url = "";
        // Title-bar buttons depend on the host: password recovery may hide the left menu, online
        // service and MutiActivity get a home button, MergeReportFragment keeps the default, and
        // the rest choose between home and exit by study mode, course title and how the page was
        // opened.
        if (getActivity() instanceof FindPasswordActivity) {
            if (GDApplication.hideHomeMenu) {
                setTopLeftMenuVisibility(false);
            }
        } else if (getActivity() instanceof OnlineServiceActivity) {
            resetTitleRightMenu(com.renvenix.x431.diag.R.drawable.select_right_top_btn_home);
        } else if (getActivity() instanceof MutiActivity) {
            resetTitleRightMenu(com.renvenix.x431.diag.R.drawable.select_right_top_btn_home);
        } else if (this instanceof MergeReportFragment) {
        } else {
            if (DiagnoseConstants.isStudyDiag) {
                resetTitleRightMenu(com.renvenix.x431.diag.R.drawable.select_right_top_btn_exit_diag_gray);
            } else if (getActivity() instanceof EedCommonWebActivity) {
                Bundle arguments = getArguments();
                if (arguments == null) {
                    arguments = getBundle();
                }
                // A missing bundle gives an empty title, which does not match the simulated
                // teaching title.
                String string = arguments != null ? arguments.getString("title") : "";
                if (string.equals(getResources().getString(com.renvenix.x431.diag.R.string.simulate_teaching))) {
                    resetTitleRightMenu(com.renvenix.x431.diag.R.string.local_course, com.renvenix.x431.diag.R.string.new_course,
                            com.renvenix.x431.diag.R.drawable.select_right_top_btn_home,
                            com.renvenix.x431.diag.R.drawable.select_right_top_btn_exit_diag);
                } else if (getActivity().getParent() instanceof MainActivity) {
                    resetTitleRightMenu(com.renvenix.x431.diag.R.drawable.select_right_top_btn_home,
                            com.renvenix.x431.diag.R.drawable.select_right_top_btn_exit_diag);
                } else if ((getActivity() instanceof NormalWebActivity) && ((NormalWebActivity) getActivity()).showHome) {
                    resetTitleRightMenu(com.renvenix.x431.diag.R.drawable.select_right_top_btn_home,
                            com.renvenix.x431.diag.R.drawable.select_right_top_btn_exit_diag);
                } else {
                    resetTitleRightMenu(com.renvenix.x431.diag.R.drawable.select_right_top_btn_exit_diag);
                }
            } else if (getActivity().getParent() instanceof MainActivity) {
                resetTitleRightMenu(com.renvenix.x431.diag.R.drawable.select_right_top_btn_home,
                        com.renvenix.x431.diag.R.drawable.select_right_top_btn_exit_diag);
            } else if ((getActivity() instanceof NormalWebActivity) && ((NormalWebActivity) getActivity()).showHome) {
                resetTitleRightMenu(com.renvenix.x431.diag.R.drawable.select_right_top_btn_home,
                        com.renvenix.x431.diag.R.drawable.select_right_top_btn_exit_diag);
            } else {
                resetTitleRightMenu(com.renvenix.x431.diag.R.drawable.select_right_top_btn_exit_diag);
            }
        }
        if (GDApplication.hideTopLeftMenu && (getActivity() instanceof NormalWebActivity) && !((NormalWebActivity) getActivity()).showHome) {
            setTopLeftMenuVisibility(false);
        }
        // Marks diagnosis H5 as running; onDestroy clears the flag under the same condition.
        if ((getActivity() instanceof NormalWebActivity) && ((NormalWebActivity) getActivity()).fromDiag) {
            DiagnoseFlowManager.getInstance().getDiagRunningInfo().setDiagnoseH5Running(true);
        }
        // Listens for diagnosis data and speech text; see receiver for what each action does.
        mContext.registerReceiver(this.receiver, android.os.GeneralHelper.createIntentFilter("send_stt_msg_to_h5", "DIAGNOSEDATA2NORMALWEBFRAGMENT"));
        this.webViewClient = new NormalWebViewClient();
        this.webView = (WebView) getActivity().findViewById(com.renvenix.x431.diag.R.id.webview);
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The content view's container becomes the first layer and is set up before loadContent,
        // which loads into the last layer, here that same container.
        this.webViewContainer = mContentView.findViewById(com.renvenix.x431.diag.R.id.webview_container);
        FrameLayout frameLayout = (FrameLayout) mContentView.findViewById(com.renvenix.x431.diag.R.id.webview_container);
        this.webViewLayers.add(frameLayout);
        setupWebView(frameLayout);
        loadContent();
        // An IRepairActivity host gets a URL-load listener bound to this fragment.
        if (getActivity() != null && (getActivity() instanceof IRepairActivity)) {
            ((IRepairActivity) getActivity()).urlLoadListener = new WebUrlLoadListener(this);
        }
        FloatingActionButton floatingActionButton = (FloatingActionButton) mContentView.findViewById(com.renvenix.x431.diag.R.id.float_browser);
        this.browserButton = floatingActionButton;
        floatingActionButton.setOnClickListener(new WebOpenExternalClickListener(this));
    }

    // Detaches both clients before destroy so no callback reaches the fragment while the view is
    // torn down; afterwards the diagnosis H5 flag set in onActivityCreated is cleared.
    @Override
    public void onDestroy() {
        if (!ActivityUtils.isNull(this.webView)) {
            this.webView.removeAllViews();
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
        if ((getActivity() instanceof NormalWebActivity) && ((NormalWebActivity) getActivity()).fromDiag) {
            DiagnoseFlowManager.getInstance().getDiagRunningInfo().setDiagnoseH5Running(false);
        }
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back first closes a window layer added by onCreateWindow, then walks the top view's
        // history; returning false leaves the key to the host, for example with one layer and no
        // history.
        if (keyEvent.getKeyCode() == 4) {
            WebView webView = (WebView) ((FrameLayout) android.os.TokenNameMapper.elementFromEnd(this.webViewLayers, 1))
                    .findViewById(com.renvenix.x431.diag.R.id.webview);
            if (this.webViewLayers.size() > 1) {
                // The popup view is destroyed, its layer removed from the content view and then
                // from the list, so the list keeps matching what is on screen.
                webView.destroy();
                ((ViewGroup) this.mContentView).removeView((View) android.os.TokenNameMapper.elementFromEnd(this.webViewLayers, 1));
                this.webViewLayers.remove(this.webViewLayers.size() - 1);
                return true;
            } else if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    // Hook called at the end of setupWebView, so settings applied here override the defaults set
    // there.
    public void configureWebSettings(WebSettings webSettings) {
    }

    // Bridge call that logs the user out; ignored while the current page's host is not allowed.
    @JavascriptInterface
    public void relogin() {
        if (!this.bridgeAllowed) {
            return;
        }
        // The password screens finish themselves first, ModifyPasswordActivity also returning
        // result code 1 with result=true; the logout steps below still run after finish.
        if ((getActivity() instanceof FindPasswordActivity) || (getActivity() instanceof ModifyPasswordActivity)) {
            if (getActivity() instanceof ModifyPasswordActivity) {
                Intent intent = new Intent();
                intent.putExtra("result", true);
                getActivity().setResult(1, intent);
            }
            getActivity().finish();
        }
        PreferenceStore preferenceStore = PreferenceStore.getInstance(this.mContext);
        // The user name is captured before clearLoginInfo, so the logout request gets the name
        // held before clearing.
        String userName = LoginHelper.getUserName();
        LoginHelper.clearLoginInfo();
        preferenceStore.putString("login_password", "");
        String[] strArr = AppUtils.loginKeys;
        // The server logout is skipped when GDApplication.skipLogoutRequest is set, but the local
        // login is still cleared and the login screen opened.
        if (!GDApplication.skipLogoutRequest) {
            new LoginRequest().logout(userName, "");
        }
        LoginHelper.redirectToLogin(this.mContext);
    }

    // Bridge call that frames a string for the diagnosis side; nothing happens unless the bridge
    // is allowed and the host is a NormalWebActivity opened from diagnosis.
    @JavascriptInterface
    public void sendData2Diag(String str) {
        CoreUtils.logErrorTag(TAG, "JS回调 - sendData2Diag  JSON :" + str);
        if (this.bridgeAllowed && getActivity() instanceof NormalWebActivity) {
            if (((NormalWebActivity) getActivity()).fromDiag) {
                // Frame: type byte, 2-byte length, string bytes, trailing zero.
                int length = str.getBytes().length;
                // The length counts bytes in the platform default charset, not characters, and the
                // stored count adds one for the trailing zero. Example: "ab" gives six bytes 0, 0,
                // 3, 'a', 'b', 0.
                byte[] bArr = new byte[length + 3 + 1];
                bArr[0] = 0;
                int i = length + 1;
                // Big-endian count: 300 string bytes give a count of 301, stored as 1 and 45;
                // counts above 65535 keep only their low 16 bits.
                bArr[1] = (byte) ((i / 256) & 255);
                bArr[2] = (byte) (i & 255);
                System.arraycopy(str.getBytes(), 0, bArr, 3, length);
                bArr[length + 3] = 0;
                // Nothing is sent when the diagnosis identity is 1.
                if (DiagnoseConstants.getDiagIdentity() != 1) {
                    SysListTopViewUtils.getInstance().SendByteDataFeedbackMessage("82", bArr);
                }
            }
        }
    }

    // Same framing as sendData2Diag without the trailing zero, and the count is the payload size
    // itself: five bytes give 0, 0, 5 and then the payload. The hex dump in the log is built
    // before the bridge check.
    @JavascriptInterface
    public void sendBytesData2Diag(byte[] bArr) {
        CoreUtils.logErrorTag("NormalWebFragment ", "JS回调  sendBytesData2Diag bytes = " + ByteHexHelper.bytesToHexStringWithSearchTable(bArr, 0, bArr.length));
        if (this.bridgeAllowed && getActivity() instanceof NormalWebActivity) {
            if (((NormalWebActivity) getActivity()).fromDiag) {
                // Frame: type byte, 2-byte length, payload.
                int length = bArr.length;
                byte[] bArr2 = new byte[length + 3];
                bArr2[0] = 0;
                bArr2[1] = (byte) ((length / 256) & 255);
                bArr2[2] = (byte) (length & 255);
                System.arraycopy(bArr, 0, bArr2, 3, length);
                if (DiagnoseConstants.getDiagIdentity() != 1) {
                    SysListTopViewUtils.getInstance().SendByteDataFeedbackMessage("82", bArr2);
                }
            }
        }
    }

    // Bridge call that switches the IM user in the database and the single-chat session; a
    // read-only database error is only printed and listeners are still notified with 40031.
    @JavascriptInterface
    public void setImUserId(String str) {
        CoreUtils.logDebugDefault("JS回调 - setImUserId ：" + str);
        MessageManager messageManager = MessageManager.getInstance(this.mContext);
        Objects.requireNonNull(messageManager);
        try {
            ImDbManager.getInstance(messageManager.context).setUserId(str);
            ChatSessionManager.getInstance(messageManager.context).updateUser(str, Conversation.Type.single.name());
        } catch (SQLiteReadOnlyDatabaseException e) {
            e.printStackTrace();
        }
        messageManager.notifyListeners(40031, 0);
    }

    // Opens the second argument as web_url in a new WebTXActivity titled by the first, rather than
    // in a layer here, and returns an empty string.
    @JavascriptInterface
    public String newOpenWebView(String str, String str2) {
        CoreUtils.logDebugDefault("JS回调 - newOpenWebView ：新开一个web");
        Bundle bundle = new Bundle();
        bundle.putString("web_url", str2);
        bundle.putString("title", str);
        Intent intent = new Intent(this.mContext, WebTXActivity.class);
        intent.setFlags(805306368);
        intent.putExtras(bundle);
        this.mContext.startActivity(intent);
        return "";
    }

    // Bridge methods run off the UI thread, so the ExitRunnable steps are posted to it;
    // rightTitleClickEvent also reaches this path from the UI thread.
    @JavascriptInterface
    public void exit() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ExitRunnable(activity));
    }

    // Both result entry points share one path: file-chooser handling first, then the subclass
    // hook.
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        handleFileChooserResult(i, i2, intent);
        onActivityResultExtra(i, i2, intent);
    }

    public void onActivityResultExtra(int i, int i2, Intent intent) {
    }

    // Configures one layer: its WebView gets the shared client, a download handler, settings, this
    // fragment as the Yuanzheng script object and a chrome client for full-screen video,
    // geolocation, popups, progress and file choosing. Called for the first layer and for each
    // window from onCreateWindow.
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setupWebView(View view) {
        final FrameLayout frameLayout = (FrameLayout) view.findViewById(com.renvenix.x431.diag.R.id.full_video);
        WebView webView = (WebView) view.findViewById(com.renvenix.x431.diag.R.id.webview);
        TextView textView = (TextView) view.findViewById(com.renvenix.x431.diag.R.id.textview);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_progress);
        view.findViewById(com.renvenix.x431.diag.R.id.ll_progress);
        FloatingActionButton floatingActionButton = (FloatingActionButton) view.findViewById(com.renvenix.x431.diag.R.id.fab);
        // Holds the full-screen view between onShowCustomView and onHideCustomView; an array so
        // the inner class can change it.
        final View[] viewArr = new View[1];
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webView.setWebViewClient(this.webViewClient);
        // Downloads are enqueued on the system DownloadManager, saved in webCacheDir under the
        // name URLUtil guesses from the URL, disposition and MIME type.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
                if (!WebFragment.this.isAdded()) {
                    return;
                }
                CoreUtils.logDebugDefault("onDownloadStart---url=" + str + ", contentDisposition=" + str3 + ", mimetype=" + str4
                        + ", contentLength=" + j + ", userAgent=" + str2);
                WebFragment webFragment = WebFragment.this;
                String textHtml = WebFragment.showTextHtml;
                Objects.requireNonNull(webFragment);
                try {
                    MimeTypeMap singleton = MimeTypeMap.getSingleton();
                    String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(str);
                    boolean isApk;
                    // Only .apk URLs get an explicit MIME type, taken from the extension rather
                    // than the one the server sent.
                    if (!StringUtils.isEmpty(fileExtensionFromUrl) && fileExtensionFromUrl.equals("apk")) {
                        str4 = singleton.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(str));
                        isApk = true;
                    } else {
                        isApk = false;
                    }
                    String guessFileName = URLUtil.guessFileName(str, str3, str4);
                    File file = new File(webFragment.webCacheDir, guessFileName);
                    CoreUtils.logDebugDefault("filePath=" + file.getAbsolutePath());
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(str));
                    if (isApk) {
                        request.setMimeType(str4);
                    }
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(1);
                    request.setTitle(file.getAbsolutePath());
                    request.setAllowedOverMetered(true);
                    request.setVisibleInDownloadsUi(true);
                    request.setAllowedOverRoaming(true);
                    request.setAllowedNetworkTypes(3);
                    request.setDestinationUri(Uri.fromFile(file));
                    DownloadManager downloadManager = (DownloadManager) webFragment.getActivity().getSystemService("download");
                    CoreUtils.logDebugDefault("downloadId=" + downloadManager.enqueue(request));
                } catch (Exception e) {
                    // Any failure while building or enqueueing the request is logged; the toast
                    // below shows either way.
                    e.printStackTrace();
                    CoreUtils.logErrorTag("NormalWebFragment", "downloadBySystem Exception:", e.getMessage());
                }
                Toast.makeText(WebFragment.this.getActivity(), WebFragment.this.getString(com.renvenix.x431.diag.R.string.dowmload_by_system_tip), 1).show();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(-1);
        settings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setTextZoom(100);
        Bundle arguments = getArguments();
        // File-URL access for scripts is granted only when the arguments ask for it;
        // buildArguments sets it to false.
        if (arguments != null && arguments.getBoolean(BUNDLE_KEY_ALLOW_ACCESS)) {
            settings.setAllowUniversalAccessFromFileURLs(true);
            settings.setAllowFileAccessFromFileURLs(true);
        }
        // Every layer exposes this fragment's @JavascriptInterface methods under this name.
        webView.addJavascriptInterface(this, "Yuanzheng");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final void onShowCustomView(View view3, CustomViewCallback customViewCallback) {
                View[] viewArr2 = viewArr;
                viewArr2[0] = view3;
                frameLayout.setVisibility(0);
                frameLayout.addView(viewArr[0]);
                frameLayout.bringToFront();
                webView.setVisibility(8);
            }

            @Override
            public final void onHideCustomView() {
                webView.setVisibility(0);
                // A hide with no shown custom view only restores the WebView.
                if (viewArr[0] == null) {
                    return;
                }
                frameLayout.removeAllViews();
                frameLayout.setVisibility(8);
                viewArr[0] = null;
            }

            @Override
            public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
                // Every origin is granted location access without a prompt, and the grant is not
                // retained.
                callback.invoke(str, true, false);
                super.onGeolocationPermissionsShowPrompt(str, callback);
            }

            @Override
            public final boolean onCreateWindow(WebView webView2, boolean z, boolean z2, Message message) {
                View inflate = LayoutInflater.from(WebFragment.this.mContext).inflate(com.renvenix.x431.diag.R.layout.fragment_integrated_webview, (ViewGroup) null);
                WebView webView3 = (WebView) inflate.findViewById(com.renvenix.x431.diag.R.id.webview);
                WebFragment.this.setupWebView(inflate);
                ((ViewGroup) WebFragment.this.mContentView).addView(inflate);
                WebFragment.this.webViewLayers.add((FrameLayout) inflate);
                ((WebView.WebViewTransport) message.obj).setWebView(webView3);
                message.sendToTarget();
                return true;
            }

            @Override
            public final void onCloseWindow(WebView webView2) {
                if (WebFragment.this.getFragmentManager().getBackStackEntryCount() > 0) {
                    WebFragment.this.getFragmentManager().popBackStack();
                    return;
                }
                Activity activity = WebFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                if (activity instanceof BaseActivity2) {
                    ((BaseActivity2) activity).closeWebWindow();
                    return;
                }
                // For hosts other than BaseActivity2, a MainActivity parent closes the page and
                // any other parent is finished.
                Activity parent = activity.getParent();
                if (parent instanceof MainActivity) {
                    ((MainActivity) parent).closePage();
                } else {
                    parent.finish();
                }
            }

            @Override
            public final void onProgressChanged(WebView webView2, int i) {
                super.onProgressChanged(webView2, i);
                // Progress reaches the handler as message 0 carrying the percentage.
                WebFragment.this.handler.obtainMessage(0, Integer.valueOf(i)).sendToTarget();
            }

            @Override
            public final boolean onShowFileChooser(WebView webView2, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                WebFragment.this.uploadMessageArray = valueCallback;
                WebFragment.showImageChooser(WebFragment.this);
                return true;
            }

            // Older WebViews call these openFileChooser overloads by name; all of them funnel into
            // the one-argument form.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                WebFragment.this.uploadMessage = valueCallback;
                WebFragment.showImageChooser(WebFragment.this);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String str) {
                openFileChooser(valueCallback);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
                openFileChooser(valueCallback, str);
            }
        });
        configureWebSettings(settings);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setVolumeControlStream(3);
        // mainActivity, when set, supplies the window instead of the host activity.
        Activity activity = this.mainActivity;
        if (activity == null) {
            activity = getActivity();
        }
        Window window = activity.getWindow();
        this.window = window;
        this.softInputMode = window.getAttributes().softInputMode;
        this.window.setSoftInputMode(16);
        if (getBundle() != null && getBundle().getBoolean("isFlow")) {
            PageTracker.getInstance().setState(54);
        }
        // A host that is not a KeyListenerHost throws ClassCastException, which is caught.
        try {
            ((KeyListenerHost) getActivity()).setKeyListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.window.setSoftInputMode(this.softInputMode);
        try {
            ((KeyListenerHost) getActivity()).setKeyListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The menu tag holds the id of the tapped item; home ids go to gotoHomePage and exit-diagnosis
    // ids go to exit, while taps that isFastClick flags within 2000 ms are ignored.
    @Override
    public void rightTitleClickEvent(int i, View view) {
        if (view == null) {
            return;
        }
        try {
            Object tag = view.getTag(com.renvenix.x431.diag.R.id.view_tag_menu);
            if (tag instanceof Integer) {
                int intValue = ((Integer) tag).intValue();
                if (!AppUtils.isFastClick(2000L, intValue)) {
                    if (intValue == com.renvenix.x431.diag.R.attr.home_btn
                            || intValue == com.renvenix.x431.diag.R.drawable.select_right_top_btn_home
                            || intValue == com.renvenix.x431.diag.R.drawable.select_right_top_btn_home_gray
                            || intValue == com.renvenix.x431.diag.R.string.back_root
                            || intValue == com.renvenix.x431.diag.R.string.btn_home) {
                        gotoHomePage();
                    } else if (intValue == com.renvenix.x431.diag.R.drawable.select_right_top_btn_exit_diag
                            || intValue == com.renvenix.x431.diag.R.drawable.select_right_top_btn_exit_diag_gray) {
                        exit();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final long getTimeout() {
        return 0L;
    }

    @Override
    public final void resetTitleRightMenu(int... iArr) {
        if (GDApplication.disableTitleRightMenu || !isBaseActivity()) {
            return;
        }
        if (GDApplication.hideHomeMenu && iArr != null && iArr.length == 1 && iArr[0] == com.renvenix.x431.diag.R.drawable.select_right_top_btn_home) {
            return;
        }
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.setRightTopMenu(iArr);
        // A null or empty list still replaces the menu, but only a non-empty one marks
        // bsetRightTopBtn and installs the click listener.
        if (!(iArr == null || iArr.length <= 0)) {
            this.bsetRightTopBtn = true;
            baseActivity.setActionListener(this.rightTitleClickInterface);
        }
    }

    // Null makes loadContent load with GET; a byte array makes it POST.
    public byte[] getPostData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getByteArray(BUNDLE_KEY_POST_DATA);
        }
        return null;
    }

    // Returns -1 when neither getArguments nor getBundle holds a value.
    @Override
    public int getSelectItem() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = getBundle();
        }
        if (arguments != null) {
            return arguments.getInt(BUNDLE_KEY_SELECT_ITEM, -1);
        }
        return -1;
    }

    // Returns the cached url once it is non-empty; otherwise reads it from getArguments, or
    // getBundle when that is null, and caches it. A null or empty result is read again on the next
    // call.
    public String getUrl() {
        if (!TextUtils.isEmpty(this.url)) {
            return this.url;
        }
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = getBundle();
        }
        String str = null;
        if (arguments != null) {
            str = arguments.getString(BUNDLE_KEY_URL);
        }
        this.url = str;
        CoreUtils.logErrorTag(TAG, "url:" + str);
        return this.url;
    }

    @Override
    public final void handleActivityResult(int i, int i2, Intent intent) {
        handleFileChooserResult(i, i2, intent);
        onActivityResultExtra(i, i2, intent);
    }

    // Uses literal keys equal to the BUNDLE_KEY constants; null post data and false file access,
    // so loadContent does a GET with default file access.
    public static Bundle buildArguments(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_url", str);
        bundle.putByteArray("bundle_key_postData", null);
        bundle.putBoolean("BUNDLE_KEY_ALLOW_ACCESS", false);
        return bundle;
    }

    // Same result as buildArguments.
    public static Bundle newArguments(String str) {
        return buildArguments(str);
    }

    // Loads into the last layer: inline HTML when the arguments set the show-text-HTML flag,
    // otherwise getUrl with GET, or POST when getPostData returns bytes. History is cleared first
    // and the fallback text view hidden.
    public final void loadContent() {
        WebView webView = (WebView) ((FrameLayout) android.os.TokenNameMapper.elementFromEnd(this.webViewLayers, 1))
                .findViewById(com.renvenix.x431.diag.R.id.webview);
        TextView textView = (TextView) ((FrameLayout) android.os.TokenNameMapper.elementFromEnd(this.webViewLayers, 1))
                .findViewById(com.renvenix.x431.diag.R.id.textview);
        webView.clearHistory();
        webView.setVisibility(0);
        textView.setVisibility(8);
        byte[] postData = getPostData();
        boolean z = false;
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = getBundle();
        }
        if (arguments != null) {
            z = arguments.getBoolean(BUNDLE_KEY_SHOWTEXTHTML, false);
        }
        CoreUtils.logErrorTag(TAG, "showTextHtml:" + z);
        if (z) {
            // Only an empty static value is refilled from the arguments, under the same key as the
            // flag, so HTML kept from an earlier instance is reused.
            if (TextUtils.isEmpty(showTextHtml)) {
                Bundle arguments2 = getArguments();
                if (arguments2 == null) {
                    arguments2 = getBundle();
                }
                showTextHtml = arguments2 != null ? arguments2.getString(BUNDLE_KEY_SHOWTEXTHTML) : null;
                CoreUtils.logErrorTag(TAG, "textHtml:" + showTextHtml);
            }
            String str = showTextHtml;
            // Each load is reported to JSHookAop before the WebView performs it; the URL loads
            // below do the same.
            JSHookAop.loadDataWithBaseURL(webView, null, str, "text/html", "utf-8", null);
            webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
            return;
        }
        String url = getUrl();
        if (postData == null) {
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
            return;
        }
        JSHookAop.postUrl(webView, url, postData);
        webView.postUrl(url, postData);
    }

    // Offers taking a picture or choosing a file; both the item and cancel listeners are bound to
    // this fragment.
    public static void showImageChooser(WebFragment webFragment) {
        String[] strArr = {webFragment.getString(com.renvenix.x431.diag.R.string.online_service_option_take_a_picture),
                webFragment.getString(com.renvenix.x431.diag.R.string.online_service_option_choose_file)};
        AlertDialog.Builder builder = new AlertDialog.Builder(webFragment.getActivity());
        builder.setItems(strArr, new PhotoPickerDialogListener2(webFragment));
        builder.setOnCancelListener(new ProgressCancelListener(webFragment));
        builder.show();
    }

    // Builds a javascript: call on the last layer and posts it to that WebView. The argument is
    // JSON-quoted, so evaluateJs("f", "a\"b") gives javascript:f("a\"b"), and a null argument
    // gives javascript:f(). An empty function name or a missing WebView sends nothing.
    public final void evaluateJs(String str, String str2, ValueCallback<String> valueCallback) {
        WebView webView = (WebView) this.webViewLayers.get(this.webViewLayers.size() - 1).findViewById(com.renvenix.x431.diag.R.id.webview);
        if (webView == null || TextUtils.isEmpty(str)) {
            return;
        }
        if (str2 == null) {
            str2 = "";
        } else {
            str2 = JSONObject.quote(str2);
        }
        String str3 = "javascript:" + str + "(" + str2 + ")";
        webView.post(new EvaluateJsRunnable(webView, str3, valueCallback));
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The progress bar starts visible so it shows before the first page start.
        View inflate = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.fragment_normal_web, viewGroup, false);
        inflate.findViewById(com.renvenix.x431.diag.R.id.ll_progress).setVisibility(0);
        return inflate;
    }

    // Request 1001 is the camera and 1002 a picked file; other codes return without touching the
    // pending callbacks. Any result code other than -1 yields a null Uri, which
    // invokeFileCallbacks turns into an empty Uri so the page still gets an answer.
    public final void handleFileChooserResult(int i, int i2, Intent intent) {
        Uri uri;
        if (i != 1001) {
            if (i == 1002) {
                try {
                    Uri data = intent != null ? intent.getData() : null;
                    uri = i2 == -1 ? data : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                return;
            }
        } else {
            try {
                // The custom camera reports its own type and path: type "0" is a photo at
                // resultPath, "1" only shows a toast. These early returns, like a missing intent,
                // leave the upload callbacks pending.
                if (GDApplication.useCustomCamera) {
                    if (intent == null || intent.getExtras() == null) {
                        return;
                    }
                    Bundle extras = intent.getExtras();
                    String string = extras.getString("resulType");
                    String string2 = extras.getString("resultPath");
                    if (!"0".equals(string)) {
                        if ("1".equals(string)) {
                            ToastUtils.showText(this.mContext, "很抱歉，暂时不支持视频，请重新拍照");
                            return;
                        }
                        return;
                    }
                    Uri fromFile = Uri.fromFile(new File(string2));
                    if (i2 == -1) {
                        uri = fromFile;
                    } else {
                        uri = null;
                    }
                } else {
                    Uri fromFile2 = Uri.fromFile(this.cameraFile);
                    if (i2 == -1) {
                        uri = fromFile2;
                    } else {
                        uri = null;
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        try {
            invokeFileCallbacks(uri);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public final FloatingActionButton getFab() {
        return (FloatingActionButton) this.webViewLayers.get(this.webViewLayers.size() - 1).findViewById(com.renvenix.x431.diag.R.id.fab);
    }

    // Answers whichever upload callbacks are pending with the single Uri, then clears both in
    // finally so a throwing callback cannot leave one set for the next chooser.
    public final void invokeFileCallbacks(Uri uri) {
        try {
            if (uri == null) {
                // A null Uri is sent as an empty Uri rather than null.
                uri = Uri.parse("");
            }
            ValueCallback<Uri> valueCallback = this.uploadMessage;
            if (valueCallback != null) {
                valueCallback.onReceiveValue(uri);
            }
            ValueCallback<Uri[]> valueCallback2 = this.uploadMessageArray;
            if (valueCallback2 != null) {
                valueCallback2.onReceiveValue(new Uri[]{uri});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.uploadMessage = null;
            this.uploadMessageArray = null;
        }
    }

    public final class NormalWebViewClient extends WebViewClient {
        /**
         * Reference back to the outer fragment.
         */
        public final WebFragment fragment = WebFragment.this;

        @Override
        public final void onLoadResource(WebView webView, String str) {
            super.onLoadResource(webView, str);
        }

        public NormalWebViewClient() {
        }

        @Override
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            if (!WebFragment.this.isAdded()) {
                return;
            }
            // In find-data mode the data area is hidden for any page other than /appMenu?, which
            // onPageFinished rebuilds.
            if ((WebFragment.this.getActivity() instanceof NormalWebActivity) && ((NormalWebActivity) WebFragment.this.getActivity()).isFindData
                    && !StringUtils.isEmpty(str) && !str.contains("/appMenu?")) {
                ((LinearLayout) WebFragment.this.getActivity().findViewById(com.renvenix.x431.diag.R.id.data_area)).setVisibility(8);
            }
            if (isVehicleCloudHost(str)) {
                WebFragment.this.sslAllowed = true;
            }
            // String.valueOf turns a missing host into the text "null", so hostless pages compare
            // equal to one another.
            String host = String.valueOf(Uri.parse(str).getHost());
            if (WebFragment.this.bridgeHost == null) {
                WebFragment.this.bridgeHost = host;
            }
            // The first host seen is kept as bridgeHost; later pages keep bridge access only on
            // that host or a vehicle-cloud host.
            WebFragment.this.bridgeAllowed = host.equals(WebFragment.this.bridgeHost) || isVehicleCloudHost(str);
            CoreUtils.logDebugDefault("onPageStarted");
            WebFragment.this.handler.obtainMessage(1).sendToTarget();
        }

        private boolean isVehicleCloudHost(String str) {
            if (StringUtils.isEmpty(str)) {
                return false;
            }
            String host = Uri.parse(str).getHost();
            return host != null && host.toLowerCase(Locale.ROOT).endsWith(".vehicle-cloud.example");
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            int i;
            super.onPageFinished(webView, str);
            if (!WebFragment.this.isAdded()) {
                return;
            }
            CoreUtils.logDebugDefault("onPageFinished---" + str);
            // On an /appMenu? page in find-data mode the data area is rebuilt with five home
            // items, its height a third of the container's width or height, chosen by orientation.
            if ((WebFragment.this.getActivity() instanceof NormalWebActivity) && ((NormalWebActivity) WebFragment.this.getActivity()).isFindData
                    && !StringUtils.isEmpty(str) && str.contains("/appMenu?")) {
                LinearLayout linearLayout = (LinearLayout) WebFragment.this.getActivity().findViewById(com.renvenix.x431.diag.R.id.data_area);
                linearLayout.removeAllViews();
                linearLayout.setVisibility(View.VISIBLE);
                ViewGroup viewGroup = (ViewGroup) WebFragment.this.mContentView.findViewById(R.id.container);
                if (WebFragment.this.getResources().getConfiguration().orientation == 1) {
                    i = viewGroup.getWidth();
                } else {
                    i = viewGroup.getHeight();
                }
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, i / 3));
                if (linearLayout.getChildCount() != 5) {
                    HomePageItem item1 = HomePageItems.createItem(WebFragment.this.getActivity(), 81);
                    item1.setWeightMargin(1.0f, 10);
                    linearLayout.addView(item1.getItemView());
                    HomePageItem item2 = HomePageItems.createItem(WebFragment.this.getActivity(), 82);
                    item2.setWeightMargin(1.0f, 10);
                    linearLayout.addView(item2.getItemView());
                    HomePageItem item3 = HomePageItems.createItem(WebFragment.this.getActivity(), 83);
                    item3.setWeightMargin(1.0f, 10);
                    linearLayout.addView(item3.getItemView());
                    HomePageItem item4 = HomePageItems.createItem(WebFragment.this.getActivity(), 35);
                    item4.setWeightMargin(1.0f, 10);
                    linearLayout.addView(item4.getItemView());
                    HomePageItem item5 = HomePageItems.createItem(WebFragment.this.getActivity(), 34);
                    item5.setWeightMargin(1.0f, 10);
                    linearLayout.addView(item5.getItemView());
                }
            }
            CoreUtils.logDebugDefault("onPageFinished");
            WebFragment.this.handler.obtainMessage(2).sendToTarget();
        }

        @Override
        public final void onReceivedError(WebView webView, int i, String str, String str2) {
            super.onReceivedError(webView, i, str, str2);
            if (!WebFragment.this.isAdded()) {
                return;
            }
            CoreUtils.logDebugDefault("onReceivedError---errorCode=2" + i + ", description=" + str + ", failingUrl=" + str2);
            showErrorSnackbar(i);
        }

        /**
         * Shows an indefinite network-error snackbar with a retry action and up to three text
         * lines, reveals the browser button and, only when that button exists, posts
         * SnackbarDismissRunnable2 with the snackbar after 10 seconds.
         */
        public final void showErrorSnackbar(int i) {
            if (WebFragment.this.getActivity() == null || !WebFragment.this.isAdded()) {
                return;
            }
            CoreUtils.logDebugDefault("onReceivedError---errorCode3=" + i);
            Snackbar snackbar = Snackbar.make(WebFragment.this.mContentView, com.renvenix.x431.diag.R.string.common_network_error, Snackbar.LENGTH_INDEFINITE);
            TextView textView = (TextView) snackbar.getView().findViewById(com.renvenix.x431.diag.R.id.snackbar_text);
            if (textView != null) {
                textView.setMaxLines(3);
            }
            snackbar.setAction(com.renvenix.x431.diag.R.string.retry, new HideProgressClickListener(this));
            snackbar.show();
            FloatingActionButton browserButton = WebFragment.this.browserButton;
            if (browserButton != null) {
                browserButton.setVisibility(View.VISIBLE);
                WebFragment.this.browserButton.postDelayed(new SnackbarDismissRunnable2(this, snackbar), 10000L);
            }
        }

        @Override
        public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            if (!WebFragment.this.isAdded()) {
                return;
            }
            CoreUtils.logDebugDefault("onReceivedError---errorCode1=" + webResourceError.getErrorCode() + ", description="
                    + ((Object) webResourceError.getDescription()) + ", failingUrl=" + webResourceRequest.getUrl());
            // Main-frame errors are forwarded by super to the legacy callback, which shows the snackbar.
        }

        @Override
        public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
            if (Build.VERSION.SDK_INT > 26) {
                return false;
            }
            if (webView == WebFragment.this.webView) {
                CoreUtils.logDebugDefault("onRenderProcessGone,detail:" + renderProcessGoneDetail.toString());
                ViewGroup viewGroup = (ViewGroup) WebFragment.this.webView.getParent();
                ViewGroup.LayoutParams layoutParams = WebFragment.this.webView.getLayoutParams();
                viewGroup.removeView(WebFragment.this.webView);
                WebView webView2 = new WebView(WebFragment.this.getActivity());
                webView2.setId(R.id.webView);
                viewGroup.addView(webView2, 0, layoutParams);
                WebFragment.this.getArguments();
                String url = WebFragment.this.getUrl();
                JSHookAop.loadUrl(webView2, url);
                webView2.loadUrl(url);
                return true;
            }
            return super.onRenderProcessGone(webView, renderProcessGoneDetail);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
            boolean handled = true;
            CoreUtils.logDebugDefault("shouldOverrideUrlLoading---" + str);
            if (!WebFragment.this.isAdded()) {
                return false;
            }
            WebFragment webFragment = WebFragment.this;
            boolean shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(webView, str);
            Objects.requireNonNull(webFragment);
            if (str.endsWith(".pdf")) {
                Intent intent = new Intent(webFragment.mContext, P_DFScanActivity.class);
                intent.putExtra("url", str);
                webFragment.mContext.startActivity(intent);
                WebView webView2 = webFragment.webView;
                if (webView2 != null && webView2.canGoBack()) {
                    // Sends key code 4 through onKeyDown, which closes a popup layer or goes back
                    // in history.
                    webFragment.onKeyDown(4, new KeyEvent(0, 4));
                } else {
                    webFragment.loadContent();
                }
            } else if (str.startsWith("tel:")) {
                new MessageDialog(webFragment.mContext).showMessage(webFragment.getString(com.renvenix.x431.diag.R.string.common_title_tips),
                        webFragment.getString(com.renvenix.x431.diag.R.string.repair_contact_phone) + str.replace("tel:", ""));
            } else if (!str.startsWith("fb://")) {
                if (str.startsWith("market://")) {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse(str));
                    webFragment.startActivity(intent2);
                } else if (!str.startsWith("classroom://www.classroom.example/")) {
                    handled = shouldOverrideUrlLoading;
                } else {
                    try {
                        Intent intent3 = new Intent("android.intent.action.VIEW");
                        intent3.setData(Uri.parse(str));
                        intent3.addFlags(270532608);
                        webFragment.mContext.startActivity(intent3);
                    } catch (Exception e) {
                        // When starting the classroom link fails, the toast depends on whether the
                        // URL names the student or the teacher app.
                        Log.e("NormalWebFragment", "start netTeach app fail exception=" + e.toString());
                        if (str.contains("studentApp")) {
                            ToastUtils.showRes(webFragment.mContext, com.renvenix.x431.diag.R.string.launch_school_student_app_not_installed);
                        } else if (str.contains("teacherApp")) {
                            ToastUtils.showRes(webFragment.mContext, com.renvenix.x431.diag.R.string.launch_school_teacher_app_not_installed);
                        }
                        e.printStackTrace();
                    }
                }
            }
            return handled;
        }

        @Override
        public final void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
            CoreUtils.logDebugDefault("onReceivedSslError=" + sslError.getUrl() + ", description=" + sslError.toString());
            WebFragment webFragment = WebFragment.this;
            if (webFragment.sslAllowed && isVehicleCloudHost(sslError.getUrl())) {
                sslErrorHandler.proceed();
            } else {
                new ConfirmDialog() {
                    @Override
                    public final void onCancel() {
                        sslErrorHandler.cancel();
                    }

                    @Override
                    public final void onConfirm() {
                        sslErrorHandler.proceed();
                        WebFragment.this.sslAllowed = true;
                    }
                }.show(webFragment.mContext, com.renvenix.x431.diag.R.string.tip_txt, com.renvenix.x431.diag.R.string.ssl_message, true);
            }
        }
    }
}
