/*
 * Process-wide entry point to voice commands, wrapping one SpeechCommandHandler. getInstance
 * creates the singleton lazily with double-checked locking on a volatile field, so concurrent
 * first calls still build only one. The handler exists only when DeviceUtils reports speech
 * support; each public method first calls isReady and, without a handler, does nothing or returns
 * "".
 */
package app.speech;

import android.content.Context;
import android.util.Log;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.DeviceUtils;

import java.util.List;

import app.util2.CoreUtils;
import diag.menu.DiagSpeechCmdResult;

/**
 * 管理类
 */
public final class SpeechManager {

    public static volatile SpeechManager instance;

    public static boolean speechBusy;

    public static boolean wakeUpPending;

    public Context context;

    /**
     * Initializing the handler also assigns context from GDApplication.appContext inside the
     * condition, so context is set even when speech is unsupported and the handler stays null.
     */
    public SpeechCommandHandler handler = !DeviceUtils.isSpeechSupported(context = GDApplication.appContext)
            ? null : new SpeechCommandHandler(context);

    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    CoreUtils.log("b", "init AIUIManager");
                    instance = new SpeechManager();
                }
            }
        }
        return instance;
    }

    public final boolean isReady() {
        if (handler == null) {
            Log.d("b", "AIUIManagerImplement未初始化");
            return false;
        }
        return true;
    }

    /**
     * true closes the speech window and then stops recording; false only resets wake-up, passing
     * true.
     */
    public final void finishSpeech(boolean isClose) {
        if (!isReady()) {
            return;
        }
        SpeechCommandHandler speechHandler = handler;
        if (isClose) {
            speechHandler.closeSpeechWindow();
            speechHandler.stopRecord();
        } else {
            speechHandler.resetWakeUp(true);
        }
    }

    public final String getSoftType() {
        if (!isReady()) {
            return "";
        }
        // Non-empty only while dealDiagnoseSoftCmd is running, since that method resets the field
        // to "" before returning.
        return handler.softType;
    }

    /**
     * 顯示多個車型選擇對話框
     */
    public final void showVehicleChoice(Context context, List<String> softs, StatusListener callback) {
        if (!isReady()) {
            return;
        }
        handler.showMultiResultSelect(context, softs, callback);
    }

    public final void startRecord2() {
        if (!isReady()) {
            return;
        }
        handler.startRecord();
    }

    public final void showTip(Context context, int resId) {
        if (!isReady()) {
            return;
        }
        handler.speechTipManager.speak(context.getString(resId));
    }

    /** Reads the text aloud. */
    public final void speak(String text) {
        if (!isReady()) {
            return;
        }
        handler.speechTipManager.speak(text);
    }

    public final void sendCommand(String cmdTxt) {
        if (!isReady()) {
            return;
        }
        handler.showSpeechTip(cmdTxt);
    }

    /**
     * @param context    上下文
     * @param result     结果码
     * @param predictCmd 预测指令
     */
    public final void handleResult(Context context, DiagSpeechCmdResult result, String predictCmd) {
        if (!isReady()) {
            return;
        }
        handler.handleResult(context, result, predictCmd);
    }

    public final void setWakeUp(boolean wakeUp) {
        if (isReady()) {
            handler.wakeUpAndReset(wakeUp);
        }
    }

}
