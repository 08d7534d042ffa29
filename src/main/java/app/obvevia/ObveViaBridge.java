/*
 * Exposes Java methods to a WebView page's JavaScript so the page can read screen size and theme,
 * and hand config results to a ResultCallback. The same methods let it open URLs and reports,
 * control speech, look up an account by serial number and leave the page. Screen metrics and theme
 * are read once in the constructor, so getX431ObveViaConfig reports the values from creation time.
 * Methods marked @JavascriptInterface are called on a WebView background thread, so those that
 * touch activities post their work with runOnUiThread.
 */
package app.obvevia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity2;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.AppPaths;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;

import app.device2.ThemeUtils;

import app.speech.SpeechManager;

import callback.ResultCallback;

/**
 * JS调Java的接口
 */
public final class ObveViaBridge {
    public Activity activity;
    public ObveViaMessageHandler handler;
    public ResultCallback callback;
    public int screenWidth;
    public int screenHeight;
    public int themeType = 0;

    public ObveViaBridge(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Handler's no-argument constructor binds to the current thread's Looper, so the bridge
        // must be built on a thread that has one, such as the UI thread.
        handler = new ObveViaMessageHandler();
        themeType = ThemeUtils.getThemeType(this.activity);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        CoreUtils.logInfo("devuser", "--ObveViaJSClass---:" + activity.getClass().getName());
    }

    @JavascriptInterface
    public void setConfig(final int configId, final String message) {
        CoreUtils.logInfo("devuser", "------ WEB端回调这个方法:setConfig------:" + configId + " message:" + message);
        // The callback runs on the UI thread with configId and message unchanged; when callback is
        // null the call is dropped.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onResult(configId, message);
                }
            }
        });
    }

    @JavascriptInterface
    public void exitObveVia() {
        if (handler != null) {
            handler.sendEmptyMessage(ObveViaMessageHandler.EXIT);
        }
    }

    @JavascriptInterface
    public String getX431ObveViaConfig() {
        // On a 1080 by 1920 display with theme 0 this returns
        // {"screen_width":1080,"screen_height":1920,"theme_type":0}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("screen_width", screenWidth);
            jsonObject.put("screen_height", screenHeight);
            jsonObject.put("theme_type", themeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public void setRemoteSn(final String vin) {
        CoreUtils.logInfo("devuser", "------ WEB端将技师传递的序列号------:" + vin);
        // The vin argument is used as the serial number for query tag 40033, and SnResultHandler
        // stores any account found against that same string. Both fields are set before load
        // because the task reads them.
        SnQueryTask queryTask = new SnQueryTask(activity);
        SnQueryTask.SnQueryCallback callback1 = new SnResultHandler(vin);
        queryTask.serialNumber = vin;
        queryTask.callback2 = (callback1);
        queryTask.load(40033, true);
    }

    /**
     * 开启语音
     */
    @JavascriptInterface
    public void startAISpeech() {
        // Each speech method does nothing when AppUtils.isAiSpeechSupported is false.
        if (AppUtils.isAiSpeechSupported(GDApplication.appContext)) {
            SpeechManager.getInstance().setWakeUp(true);
        }
    }

    /**
     * 描述：关闭语音
     */
    @JavascriptInterface
    public void closeAISpeech() {
        if (AppUtils.isAiSpeechSupported(GDApplication.appContext)) {
            SpeechManager.getInstance().finishSpeech(false);
        }
    }

    /**
     * 描述：是否支持AI语音
     */
    @JavascriptInterface
    public boolean isSupportAISpeech() {
        return AppUtils.isAiSpeechSupported(GDApplication.appContext);
    }

    /**
     * 描述：文字转语音
     */
    @JavascriptInterface
    public void tts(String content) {
        if (AppUtils.isAiSpeechSupported(GDApplication.appContext)) {
            SpeechManager.getInstance().sendCommand(content);
        }
    }

    @JavascriptInterface
    public void openWebUrl(String url) {
        CoreUtils.logInfo("devuser", "------ WEB端回调这个方法:openWebUrl------:" + url);
        activity.runOnUiThread(new OpenUrlTask(url));
    }

    @JavascriptInterface
    public void exit() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A BaseActivity2 closes through exitPage; any other activity gets a synthetic
                // back-key press fed straight to onKeyDown rather than dispatched through its
                // views.
                if (activity instanceof BaseActivity2) {
                    ((BaseActivity2) activity).exitPage();
                } else {
                    activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                            new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                }
            }
        });
    }

    // 打开报告json串
    @JavascriptInterface
    public void openReport(final String reportJson, final String systemJson,
                           final String inputJson) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                CoreUtils.logInfo("devuser", "openReport------reportJson:" + reportJson);
                CoreUtils.logInfo("devuser", "openReport------systemJson:" + systemJson);
                CoreUtils.logInfo("devuser", "openReport------inputJosn:" + inputJson);
                Bundle bundle = new Bundle();
                bundle.putString("reportJson", reportJson);
                bundle.putString("systemJson", systemJson);
                bundle.putString("inputjson", inputJson);
                try {
                    // 报告重名检测
                    JSONObject jsonObject = new JSONObject(inputJson);
                    String reportTitle = jsonObject.getString("reportTitle");
                    String filePath = AppPaths.getReportDir()
                            + "/" + reportTitle + ".pdf";
                    File file = new File(filePath);
                    if (file.exists()) {

                        DialogManager mDialogManager = new DialogManager();
                        mDialogManager.showSingleButtonDialog(activity,
                                reportTitle.toString(), R.string.duplicate_rename,
                                R.string.btn_confirm, true, null);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent reportIntent = new Intent(activity,
                        ReportShowActivity.class);
                reportIntent.putExtras(bundle);
                activity.startActivity(reportIntent);
            }
        });
    }

    /**
     * Receives the EXIT message sent by exitObveVia, on the thread whose Looper was current when
     * the bridge was built.
     */
    public final class ObveViaMessageHandler extends Handler {

        private static final int EXIT = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {


            }
        }
    }

}
