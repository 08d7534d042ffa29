/*
 * Turns recognized voice commands into app actions, one entry point per kind of voice skill. Most
 * entry points first return early when AppUtils.isFastClick, given a 1000 ms span and an id of
 * their own, reports a repeat. They then try to match the text through the shared
 * SpeechCmdController and finish in handleResult, which sets the speech window's recognize state
 * and speaks a reply. The inherited lastResult and multiResultDialog are shared across calls:
 * while a multi-choice dialog is showing, free text goes to that dialog first. isTextHandled
 * catches auto-diagnosis phrases and re-enters dealDiagnoseCmd, so that path reports its own
 * result.
 */
package app.speech;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.model.SpeechDiagModuleUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.im.service.SpeechService;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.zenmeno.core.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util2.CoreUtils;
import app.bean.CarLogoBean;
import app.locale.LocaleUtils;
import app.orderpay.SpeechWindowManager;
import app.rentebex.SoftDatabase;
import common.ActivityUtils;
import diag.db.DatabaseManager;
import diag.menu.DiagSpeechCmdResult;
import com.renvenix.x431pro.utils.AppUtils;
import prefs.ActivityStack;
import speech.SpeechController;
import speech2.SpeechCmdController;
import speech2.VehicleChoiceCallback;

/**
 * 语音指令处理
 */
public final class SpeechCommandHandler extends SpeechManager2 {

    /**
     * Set from the softType argument at the start of dealDiagnoseSoftCmd and reset to "" at its
     * end, so SpeechManager.getSoftType sees a value only while that call runs; an early return
     * from the repeat filter leaves it untouched.
     */
    public String softType;

    public SpeechCommandHandler(Context context) {
        super(context);
    }

    /**
     * Handles free text that no specific skill claimed: it validates the text, corrects common
     * mis-recognitions, then lets the open choice dialog or the controller match it.
     */
    @Override
    public final void dealOtherCmd(String cmdWords) {
        CoreUtils.logDebug("SpeechCmd", "其他" + " cmdWords:" + cmdWords);
        // Id 8980 keeps this filter separate from the other entry points, so a fall-through from
        // dealCommonCmd (id 8979) is not blocked by that call.
        if (AppUtils.isFastClick(1000L, 8980)) {
            CoreUtils.logErrorTag("SpeechCmd", "---过滤语音工具返回多次相同结果---");
            return;
        }
        boolean doDealOtherCmd = true;
        // Empty text is rejected; in Chinese only, text longer than 15 characters is rejected too,
        // e.g. a 16-character phrase is dropped without any reply.
        if (TextUtils.isEmpty(cmdWords)) {
            CoreUtils.logDebug(TAG, "isCmdPreCheckPass cmd is empty");
            doDealOtherCmd = false;
        } else if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh") && cmdWords.length() > 15) {
            CoreUtils.logDebug(TAG, "isCmdPreCheckPass cmd length exceeded, length:", cmdWords.length());
            doDealOtherCmd = false;
        }
        if (!doDealOtherCmd) {
            return;
        }
        if (StringUtils.isEmpty(cmdWords)) {
            return;
        }

        String predictCommand = cmdWords;
        if (!TextUtils.isEmpty(cmdWords)) {
            // Trimming comes before the correction lookup because the phrases are compared whole.
            predictCommand = AiuiUtil.trimWhitespace(cmdWords);
            // 修正常见的误识别结果
            String temp = null;
            // For Chinese speech, whole-phrase homophone errors map to the intended word, e.g.
            // "李晨" becomes "里程"; any other phrase passes through, and all spaces are then removed.
            // For other languages, only phrases in the speech_zero_rpm array are replaced, by "0
            // rpm"; temp stays null otherwise.
            if (DeviceUtils.isChineseSpeech()) {
                temp = ("零转速".equalsIgnoreCase(predictCommand) ? "0转速"
                        : "每周".equalsIgnoreCase(predictCommand) ? "美洲"
                        : "八".equalsIgnoreCase(predictCommand) ? "8"
                        : "杨紫".equalsIgnoreCase(predictCommand) ? "扬子"
                        : "李晨".equalsIgnoreCase(predictCommand) ? "里程"
                        : "音质".equalsIgnoreCase(predictCommand) ? "英制"
                        : "For".equalsIgnoreCase(predictCommand) ? "否"
                        : "慢".equalsIgnoreCase(predictCommand) ? "曼" : predictCommand)
                        .replace(" ", "");
            } else if (AiuiUtil.matchesResourceCommand(predictCommand, R.array.speech_zero_rpm, false)) {
                temp = "0 rpm";
            }
            // The window shows the corrected text only when the correction changed it, but
            // predictCommand always takes temp when one was produced.
            if (temp != null) {
                if (!temp.equals(predictCommand)) {
                    SpeechWindowManager.getInstance().showRecognizedText(temp);
                }
                predictCommand = temp;
            }
        }
        // 是否已有多选项的指令对话框在展示，有则优先处理指令
        if (multiResultDialog != null && multiResultDialog.isShowing()) {
            lastResult = multiResultDialog.handleSpeechResult(predictCommand);
            handleResult(mContext, lastResult, predictCommand);
        } else {
            lastResult = SpeechCmdController.getInstance().handleSpeech(predictCommand);
            // isTextHandled runs only when the match failed; when it returns true it has already
            // called dealDiagnoseCmd, which reports its own result, so handleResult is skipped
            // here to avoid a second reply.
            if (lastResult.getResult() == 0 || !isTextHandled(predictCommand)) {
                handleResult(mContext, lastResult, predictCommand);
            }
        }
    }

    /**
     * @param functionName 功能名称
     * @param sysname      所属系统编码
     * @param specialCmd   指令关键词
     */
    @Override
    public final void dealDiagnoseCmd(String functionName, String sysname, String specialCmd, String cmdWords) {
        CoreUtils.logDebug("SpeechCmd", "***诊断技能 functionName:" + functionName + " commonSysName:" +
                sysname + " special_cmd:" + specialCmd + " originalValue:" + cmdWords);
        // Id 8983 separates this filter from the other entry points.
        if (AppUtils.isFastClick(1000L, 8983)) {
            CoreUtils.logErrorTag("SpeechCmd", "---过滤语音工具返回多次相同结果---");
            return;
        }
        // With empty cmdWords, as isTextHandled passes, matching is skipped. lastResult then
        // starts as a new unmatched result (-1).
        if (!TextUtils.isEmpty(cmdWords)) {
            lastResult = SpeechCmdController.getInstance().handleSpeech(cmdWords);
            // A direct match is reported at once and no diagnosis is started.
            if (lastResult.getResult() == 0) {
                handleResult(mContext, lastResult, "");
                return;
            }
        } else {
            lastResult = new DiagSpeechCmdResult();
            lastResult.setResult(-1);
        }

        // Only an unmatched command with no diagnosis running starts a new one; the function name,
        // system code and keyword go onto the shared controller first, then startDiagnosis is
        // called with false and 51.
        boolean b = lastResult.getResult() == -1 && !MainActivity.isDiagnosing;
        if (b) {
            SpeechCmdController controller = SpeechCmdController.getInstance();
            controller.cmdText = functionName;
            controller.cmdTag = sysname;
            controller.cmdKey = specialCmd;
            int result = new HomePagePresenter(mContext).startDiagnosis(controller.activity, false, 51);
            // Only a return value of 160 turns lastResult into success (0); any other value leaves
            // -1, so the user hears the failure phrasing.
            boolean doStartNLP = result == 160;
            if (doStartNLP) {
                lastResult.setResult(0);
            }
        }
        // Codes other than 0 and -1 from the controller pass through to handleResult unchanged.
        handleResult(mContext, lastResult, "");
    }

    /**
     * AI语音广播打开诊断软件
     */
    @Override
    public final void dealDiagnoseSoftCmd(String cmdWords, String resetSoftId, String carName, String softType) {
        String softId = resetSoftId;
        String type = softType;
        CoreUtils.logDebug("SpeechCmd", " 处理打开诊断软件功能  cmdWords:" + cmdWords + ",resetSoftId:" + resetSoftId + ",carName:" + carName + ",softType:" + softType);
        if (AppUtils.isFastClick(1000L, 8982)) {
            CoreUtils.logErrorTag("SpeechCmd", "---过滤语音工具返回多次相同结果---");
            return;
        }
        this.softType = softType;
        SpeechCmdController controller = SpeechCmdController.getInstance();
        // When a speech diagnosis model exists or any controller is registered, only the car name
        // is matched, and its result is reported against the full command text.
        boolean doStartAI = SpeechDiagModuleUtils.getInstance().getiSpeechDiagnoseModel() != null
            || !controller.controllers.isEmpty();
        if (doStartAI) {
            handleResult(mContext, SpeechCmdController.getInstance().handleSpeech(carName), cmdWords);
        } else {
            DiagSpeechCmdResult result = SpeechCmdController.getInstance().handleSpeech(cmdWords);
            if (result.getResult() != 0) {
                // 再执行一遍车名
                result = SpeechCmdController.getInstance().handleSpeech(carName);
                if (result.getResult() != 0) {
                    // AI车型广播打开诊断软件
                    Context context = mContext;
                    SpeechCmdController broadcastController = SpeechCmdController.getInstance();
                    // A non-empty resetSoftId selects mode "2" (open that soft id directly);
                    // otherwise mode "1" looks the car up by name.
                    String cmdType;
                    if (!StringUtils.isEmpty(resetSoftId)) {
                        cmdType = "2";
                    } else {
                        cmdType = "1";
                    }
                    DiagSpeechCmdResult broadcastResult = new DiagSpeechCmdResult();
                    // An empty softType falls back to "pc" as the classification used in the car
                    // lookup; the field keeps the caller's value.
                    if (ActivityUtils.isEmpty(softType)) {
                        type = "pc";
                    }
                    CoreUtils.log("cmdWords：" + carName + ",resetSoftId：" + resetSoftId
                            + ",cmdType：" + cmdType + ",softType：" + type);
                    // While a diagnosis is running nothing is opened; the quit-diagnosis prompt is
                    // spoken and broadcastResult keeps its default result.
                    if (!MainActivity.isDiagnosing) {
                        Activity activity;
                        if (!cmdType.equals("1")) {
                            if (cmdType.equals("2")) {
                                if (!ActivityUtils.isEmpty(resetSoftId)) {
                                    // The software opens, with source "14", only if it is recorded
                                    // as downloaded for this device's serial number; otherwise the
                                    // download tip names the car.
                                    if (SoftDatabase.getInstance(context).isSoftDownloaded(DeviceUtils.getSerialNo(context), resetSoftId)) {
                                        activity = broadcastController.activity;
                                        broadcastController.openDiagnoseSoft(activity, softId, "14");
                                        TtsManager.getInstance().playReport(context.getString(com.renvenix.x431.diag.R.string.ait_binding_start_tip));
                                        broadcastResult.setResult(0);
                                    } else {
                                        CoreUtils.log("AI车型广播，打开诊断软件,车型未下载");
                                        TtsManager.getInstance().playReport(
                                                context.getString(com.renvenix.x431.diag.R.string.vinscan_download_tip, carName));
                                    }
                                } else {
                                    CoreUtils.log("AI车型广播，打开诊断软件,空字符串null");
                                    TtsManager.getInstance().playReport(
                                            context.getString(com.renvenix.x431.diag.R.string.default_error, String.valueOf(-1)));
                                }
                            }
                        } else if (ActivityUtils.isEmpty(carName)) {
                            CoreUtils.log("AI车型广播，打开诊断软件,空字符串null");
                            TtsManager.getInstance().playReport(
                                    context.getString(com.renvenix.x431.diag.R.string.default_error, String.valueOf(-1)));
                        } else {
                            // Cars are matched by name and lowercase classification, e.g. "PC" is
                            // queried as "pc".
                            List<CarLogoBean> beanList = DatabaseManager.getInstance(context).daoSession.carLogoDao
                                    .queryByNameAndClassific(carName, type.toLowerCase());
                            CoreUtils.log("AI车型广播，打开诊断软件,beanList：" + beanList);
                            if (ActivityUtils.isEmptyList(beanList)) {
                                CoreUtils.log("AI车型广播，打开诊断软件,车型不存在于表，服务器JSON不包含这个车");
                                TtsManager.getInstance().playReport(
                                        context.getString(com.renvenix.x431.diag.R.string.no_vehicle_model_or_function_found));
                            } else if (beanList.size() >= 2) {
                                // 多个车型时弹出选择框
                                ArrayList<String> names = new ArrayList<>();
                                for (int index = 0; index < beanList.size(); index++) {
                                    names.add(beanList.get(index).getCarName() + "(" + beanList.get(index).renteBexId + ")");
                                }
                                SpeechManager.getInstance().showVehicleChoice(broadcastController.activity, names,
                                        new VehicleChoiceCallback(broadcastController));
                                broadcastResult.setResult(0);
                            } else if (!SoftDatabase.getInstance(context).isSoftDownloaded(DeviceUtils.getSerialNo(context),
                                    beanList.get(0).renteBexId)) {
                                CoreUtils.log("AI车型广播，打开诊断软件,车型未下载");
                                TtsManager.getInstance().playReport(
                                        context.getString(com.renvenix.x431.diag.R.string.vinscan_download_tip, carName));
                            } else {
                                CoreUtils.log("AI车型广播，打开诊断软件,连接设备中...." + cmdType);
                                activity = broadcastController.activity;
                                softId = beanList.get(0).renteBexId;
                                broadcastController.openDiagnoseSoft(activity, softId, "0");
                                TtsManager.getInstance().playReport(context.getString(com.renvenix.x431.diag.R.string.ait_binding_start_tip));
                                broadcastResult.setResult(0);
                            }
                        }
                    } else {
                        CoreUtils.log("AI车型广播，打开诊断软件,已有诊断进行中，先停止");
                        TtsManager.getInstance().playReport(context.getString(com.renvenix.x431.diag.R.string.is_quit_diag));
                    }
                    // The fallback outcome is reported against the car name.
                    handleResult(mContext, broadcastResult, carName);
                } else {
                    handleResult(mContext, result, carName);
                }
            } else {
                handleResult(mContext, result, carName);
            }
        }
        this.softType = "";
    }

    /**
     * Forwards dialog-skill text straight to the controller; empty text is ignored, and this entry
     * has no repeat filter.
     */
    @Override
    public final void dealDialogCmd(String cmdWords) {
        CoreUtils.logDebug("SpeechCmd", "对话框技能 dealDialogCmd :" + cmdWords);
        if (!StringUtils.isEmpty(cmdWords)) {
            handleResult(mContext, SpeechCmdController.getInstance().handleSpeech(cmdWords), cmdWords);
        }
    }

    /**
     * 处理升级软件功能
     */
    @Override
    public final void dealUpdateSoftCmd(String carName) {
        CoreUtils.logDebug("SpeechCmd", " 处理升级软件功能  carName:" + carName);
        if (AppUtils.isFastClick(1000L, 8981)) {
            CoreUtils.logErrorTag("SpeechCmd", "---过滤语音工具返回多次相同结果---");
            return;
        }
        DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
        SpeechCmdController controller = SpeechCmdController.getInstance();
        // Controller keys are compared case-insensitively with UpgradeFragment's simple class name
        // to find the handler that page registered.
        String simpleName = UpgradeFragment.class.getSimpleName();
        SpeechController upgradeController = null;
        // 查找升级页面注册的语音处理器
        if (!TextUtils.isEmpty(simpleName) && controller.fragmentHandlers.size() > 0) {
            Iterator iterator = controller.fragmentHandlers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (((String) entry.getKey()).equalsIgnoreCase(simpleName)) {
                    upgradeController = (SpeechController) entry.getValue();
                    break;
                }
            }
        }
        if (upgradeController != null) {
            // The handler's boolean decides the outcome: true reports success (0) and false
            // reports failure (-1).
            if (upgradeController.speechDownLoadSoft(carName)) {
                diagSpeechCmdResult.setResult(0);
            } else {
                diagSpeechCmdResult.setResult(-1);
            }
        } else {
            // Without that handler, the activity stack is popped back to MainActivity and a
            // "show_update" broadcast carries the car name as "targetSoft"; this counts as success
            // immediately.
            ActivityStack.getInstance().popToActivity(MainActivity.class);
            diagSpeechCmdResult.setResult(0);
            Intent intent = new Intent("show_update");
            intent.putExtra("targetSoft", carName);
            GDApplication.appContext.sendBroadcast(intent);
        }
        handleResult(mContext, diagSpeechCmdResult, "");
    }

    /**
     * Handles general-skill commands; cmdWords is the parsed command and originalValue is the raw
     * recognized text.
     */
    @Override
    public final void dealCommonCmd(String cmdWords, String originalValue) {
        CoreUtils.logDebug("SpeechCmd", "处理通用技能 dealCommonCmd cmdWords:" + cmdWords + " originalValue:" + originalValue);
        if (AppUtils.isFastClick(1000L, 8979)) {
            CoreUtils.logErrorTag("SpeechCmd", "---过滤语音工具返回多次相同结果---");
            return;
        }
        // 是否已有多选项的指令对话框在展示，有则优先处理指令
        if (multiResultDialog != null && multiResultDialog.isShowing()) {
            // The choice dialog gets the raw text, so the spoken option is matched as heard.
            lastResult = multiResultDialog.handleSpeechResult(originalValue);
            handleResult(mContext, lastResult, originalValue);
        } else {
            // A true result means isTextHandled already started an auto diagnosis, so nothing else
            // runs here.
            if (isTextHandled(cmdWords)) { // 内置指令处理
            } else if (mContext.getString(R.string.ai_diag).equalsIgnoreCase(cmdWords)) {
                // For the "AI diag" phrase, success is reported before the diagnosis starts, and
                // earlier auto-diagnosis data is cleared first.
                lastResult.setResult(0);
                handleResult(mContext, lastResult, cmdWords);
                SpeechCmdController controller = SpeechCmdController.getInstance();
                CoreUtils.logInfo("SpeechCmd", "--------AI 语音--智能诊断");
                DiagnoseProcessInfoUtil.getInstance().clearAutoDiagData();
                new HomePagePresenter(mContext).startDiagnosis(controller.activity, false, 51);
            } else if (MainActivity.isDiagnosing && originalValue.equalsIgnoreCase("常用特殊功能")
                || originalValue.equalsIgnoreCase(mContext.getString(com.renvenix.x431.diag.R.string.smartlink))
                || originalValue.equalsIgnoreCase(mContext.getString(com.renvenix.x431.diag.R.string.local_report))) {
                handleResult(mContext, SpeechCmdController.getInstance().handleSpeech(originalValue), originalValue);
            } else {
                DiagSpeechCmdResult result = SpeechCmdController.getInstance().handleSpeech(cmdWords);
                // If the parsed command fails and differs from the raw text, the raw text is tried
                // as well; if both fail, dealOtherCmd gets the parsed text and applies its own
                // checks, filter and corrections.
                if (result.getResult() == -1 && !cmdWords.equals(originalValue)) {
                    // cmdWords 不能执行时尝试执行原始指令 originalValue
                    result = SpeechCmdController.getInstance().handleSpeech(originalValue);
                }
                if (result.getResult() == -1) {
                    dealOtherCmd(cmdWords);
                } else {
                    handleResult(mContext, result, cmdWords);
                }
            }
        }
    }

    /**
     * Checks the text against three resource arrays in order (auto diagnosis, auto clear DTCs,
     * auto report), only when no diagnosis is running; the first match calls dealDiagnoseCmd with
     * empty command text and returns true.
     */
    @Override
    public final boolean isTextHandled(String cmdWords) {
        CoreUtils.logDebug("SpeechCmd", "***isAutoDiagSpeechCmd cmdWords:" + cmdWords);
        if (AiuiUtil.matchesResourceCommand(cmdWords, R.array.speech_auto_diag, false) && !MainActivity.isDiagnosing) {
            dealDiagnoseCmd("", "HEALTHREPORT", "", "");
            return true;
        }

        if (AiuiUtil.matchesResourceCommand(cmdWords, R.array.speech_auto_clear_dtc, false) && !MainActivity.isDiagnosing) {
            dealDiagnoseCmd("", "CLEARDTCS", "", "");
            return true;
        }

        if (AiuiUtil.matchesResourceCommand(cmdWords, R.array.speech_auto_report, false) && !MainActivity.isDiagnosing) {
            dealDiagnoseCmd("", "HEALTHREPORT", "全车检测报告", "");
            return true;
        }
        return false;
    }


    /**
     * 控制语音识别动画和结果展示
     *
     * @param result 识别结果
     */
    @Override
    public final void handleResult(Context context, DiagSpeechCmdResult result, String cmdWords) {
        // Every code other than -1 counts as success, including codes such as 2 or 3.
        boolean doShowSuccess = result.getResult() != -1;
        CoreUtils.logInfo("SpeechCmd", " ---最终识别结果result:" + result.getResult());
        // The time from the end of language parsing (nlpEndTime) to now is logged in seconds.
        cmdExecuteTime = System.currentTimeMillis();
        CoreUtils.logDebug("SpeechCmd", "指令匹配到执行耗时：",
                AiuiUtil.elapsedSeconds(nlpEndTime, cmdExecuteTime) + "秒");
        // Code 3 sets the recognize state to 2 and returns at once, so no reply is spoken.
        if (result.getResult() == 3) {
            SpeechWindowManager windowManager = speechWindowManager;
            if (windowManager.serviceBound) {
                SpeechService service = windowManager.speechService;
                if (service != null) {
                    service.setRecognizeState(2);
                }
            }
            return;
        } else {
            // State 2 marks success and 1 marks failure; the state is set only when the window's
            // service is bound and present.
            int speechRecognizeState = doShowSuccess ? 2 : 1;
            SpeechWindowManager windowManager = speechWindowManager;
            if (windowManager.serviceBound) {
                SpeechService service = windowManager.speechService;
                if (service != null) {
                    service.setRecognizeState(speechRecognizeState);
                }
            }
        }

        String content = result.getContent();
        String finalSpeech;
        if (!doShowSuccess && !TextUtils.isEmpty(content) && 2 == result.getResult()) {
            TtsManager.getInstance().playReport(content);
            return;
        }

        if (doShowSuccess) {
            // These defaults hold only if the switch below matches no case.
            finalSpeech = context.getString(com.renvenix.x431.diag.R.string.speech_deal_cmd_ok);
        } else {
            finalSpeech = context.getString(com.renvenix.x431.diag.R.string.speech_recognize_err_msg1, cmdWords);
        }
        // Math.random() is in [0, 1), so the cast gives 0 to 4 and picks one of five phrasings,
        // e.g. 0.63 × 5 = 3.15 becomes case 3.
        int ran = (int) (Math.random() * 5.0);
        switch (ran) {
            case 0: {
                if (doShowSuccess) {
                    finalSpeech = context.getString(com.renvenix.x431.diag.R.string.receive);
                } else {
                    finalSpeech = context.getString(com.renvenix.x431.diag.R.string.sorry_recognition_failed);
                }
            }
            break;
            case 1:
                if (doShowSuccess) {
                    finalSpeech = context.getString(com.renvenix.x431.diag.R.string.speech_deal_cmd_ok);
                } else {
                    finalSpeech = context.getString(com.renvenix.x431.diag.R.string.speech_recognize_err_msg2);
                }
                break;
            case 2:
                if (doShowSuccess) {
                    finalSpeech = context.getString(com.renvenix.x431.diag.R.string.no_problem);
                } else {
                    finalSpeech = context.getString(com.renvenix.x431.diag.R.string.roxie_didn_recognize);
                }
                break;
            case 3:
                if (doShowSuccess) {
                    finalSpeech = context.getString(com.renvenix.x431.diag.R.string.no_problem);
                } else {
                    finalSpeech = context.getString(com.renvenix.x431.diag.R.string.sorry_cant_identify);
                }
                break;
            case 4:
                if (doShowSuccess) {
                    finalSpeech = context.getString(com.renvenix.x431.diag.R.string.command_clear);
                } else {
                    finalSpeech = context.getString(com.renvenix.x431.diag.R.string.your_command_cannot_be_parsed);
                }
                break;
            default:
                break;
        }

        // Only the success phrasing is played here.
        if (doShowSuccess) {
            TtsManager.getInstance().playReport(finalSpeech);
        }
    }

    public final boolean shouldResetWakeUpOnServerDisconnected() {
        return false;
    }

}
