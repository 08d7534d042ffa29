/*
 * Routes one recognised speech text to the first handler that accepts it and returns a
 * DiagSpeechCmdResult in which -1 means nobody took the command. handleSpeech runs three stages.
 * It first tries pre-checks: the close phrase, the speech diagnose model, the newest tradition
 * resolver, and the cache and login phrases. It then asks each visible fragment controller in
 * fragmentHandlers, newest first, and last falls back to mCommandResolver and activity-level
 * options: back, clickable views, help tabs and settings items. getCommandId turns a phrase into a
 * numeric id, and handleHomeCallback performs the action for those same ids and turns its status
 * code into a toast and a result. The maps, the activity field and the resolver are shared state
 * that callers must fill before commands arrive.
 */
package speech2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.diagnosemodule.model.BaseSpeechCmdResult;
import com.renvenix.diagnosemodule.model.SpeechDiagModuleUtils;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.help.HelpActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.utils.AppExitTask;
import com.renvenix.x431pro.utils.AppUtils;
import com.zenmeno.core.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import account.ClickViewRegistry;
import app.device2.LoginHelper;

import prefs.ActivityStack;
import prefs.PreferenceStore;

import app.connect.RemoteSession;

import app.diag.DiagnoseFlowManager;

import diagnose.DataStreamFragment;
import app.diagnose.DataStreamSelectFragment;
import diagnose.FaultCodeFragment;
import app.diagnose.ModelSelectFragment;
import diagnose.PassiveDiagFragment;
import diagnose.SystemListFragment;

import diagui.BatteryMatchFragment;
import diagui.PassiveReportFragment;
import app.diagnose.ui2.ReportShowFragment;

import app.upgrade.DownloadFragment;

import app.home.OtherFragment;

import app.util2.CoreUtils;

import media.MediaRecordHelper;

import app.menu.SettingMenuProvider;

import app.model3.MutiItemViewBean;

import photo.PhotoFragment;

import register.RegisterUpgradeFragment;

import report.ReportCenterFragment;

import speech.CommandResolver;
import speech.SpeechController;
import speech.TraditionCommandResolver;

import app.speech.AiuiUtil;
import app.speech.SpeechManager;

import diag.menu.DiagSpeechCmdResult;

import app.orderpay.Analytics;

import common.ActivityUtils;

import com.renvenix.x431pro.utils.StringUtils;

public final class SpeechCmdController {
    /**
     * Created by the first getInstance call and handed out from then on, so every caller shares
     * the maps and fields below on this one object.
     */
    public static SpeechCmdController instance = null;
    public String cmdKey;
    public String cmdTag;
    public String cmdText;
    /**
     * Activity the dispatcher works against, used for type checks, dialogs, toasts and resource
     * strings. This class never assigns it, so callers must keep it on the current screen. The
     * activity stage calls getString on it without a null check, so it must be set before a
     * command can reach that stage.
     */
    public Activity activity;
    /**
     * Speech controllers under caller-chosen keys. Values are cast to SpeechController, and only
     * those that are also BaseFragment are acted on. The LinkedHashMap keeps insertion order,
     * which lets handleSpeech walk it from the newest entry back to the oldest.
     */
    public LinkedHashMap fragmentHandlers = new LinkedHashMap<>();
    /**
     * Tag to TraditionCommandResolver, filled by registerController and emptied by
     * unregisterController. While it holds any entry, handleSpeech asks only the last-inserted
     * resolver. Putting an existing tag again replaces the value but keeps its old position, so
     * re-registering does not move a resolver to the end.
     */
    public LinkedHashMap controllers = new LinkedHashMap<>();
    /**
     * Resolver for the activity stage of handleSpeech. It starts null, and resolve is called on it
     * unguarded, so it must be assigned before any command falls through the fragment stage.
     */
    public CommandResolver mCommandResolver = null;
    public boolean isHandlingCmd = false;
    public boolean isDiagnosing = false;

    /**
     * Lazy singleton accessor: the first call builds the controller, and later calls return the
     * same object.
     */
    public static SpeechCmdController getInstance() {
        if (instance == null) {
            instance = new SpeechCmdController();
        }
        return instance;
    }

    /**
     * Dispatches one utterance and returns its result. -1 means no stage accepted it and 0 means
     * handled. Other handler values also stop the search, such as 1 after an error toast, or 2 and
     * 3 from speechCMD. Stages run in order, and each later stage runs only while the result is
     * still -1.
     */
    public final DiagSpeechCmdResult handleSpeech(String resultText) {
        // Empty or null text skips every stage and reports -1 at once.
        if (StringUtils.isEmpty(resultText)) {
            DiagSpeechCmdResult result = new DiagSpeechCmdResult();
            result.setResult(-1);
            return result;
        }

        // Every later match uses this trimmed local, which hides the cmdText field of the same
        // name.
        String cmdText = AiuiUtil.trimWhitespace(resultText);
        // When no pre-check below sets a result, the default result of a fresh DiagSpeechCmdResult
        // decides whether the fragment stage runs, since only -1 lets it continue.
        DiagSpeechCmdResult cmdResult = new DiagSpeechCmdResult();
        // Breaking out of this block ends the pre-checks early; that happens when the speech
        // diagnose model reports 0.
        preHandled:
        {
            // The close phrase ends the speech session and counts as handled, so no other handler
            // sees that text.
            if (AiuiUtil.matchesResourceCommand(cmdText, R.array.speech_close_xz, false)) {
                SpeechManager.getInstance().finishSpeech(false);
                cmdResult.setResult(0);
            } else {
                // When a speech diagnose model is present, it sees the text first and its result
                // and content are copied. A result of 0 ends the pre-checks. Any other result
                // stays unless a resolver, cache or login branch below replaces it. For example, a
                // model result of 1, with no resolver and no matching phrase, is returned
                // unchanged, because only -1 goes on.
                if (SpeechDiagModuleUtils.getInstance().getiSpeechDiagnoseModel() != null) {
                    CoreUtils.logInfo("xiaoming", "-----诊断软件对话框识别----:" + cmdText);
                    BaseSpeechCmdResult baseSpeechCmdResult = SpeechDiagModuleUtils.getInstance().getiSpeechDiagnoseModel().speechDiagnoseModelCmd(cmdText);
                    cmdResult.setResult(baseSpeechCmdResult.getResult());
                    cmdResult.setContent(baseSpeechCmdResult.getContent());
                    if (cmdResult.getResult() == 0) {
                        break preHandled;
                    }
                }

                // While any tradition resolver is registered, it takes over this step. Its result
                // replaces whatever the model produced, and the cache and login phrases are not
                // checked at all.
                if (!controllers.isEmpty()) {
                    if (!controllers.isEmpty()) {
                        ArrayList resolverEntries = new ArrayList<>(controllers.entrySet());
                        // size minus one is the newest entry in insertion order. With tags
                        // registered as A and then B, the resolver under B answers.
                        Map.Entry lastResolverEntry = (Map.Entry) resolverEntries.get(controllers.size() - 1);
                        // registerController stores only TraditionCommandResolver values, which
                        // this cast relies on.
                        TraditionCommandResolver resolver = (TraditionCommandResolver) lastResolverEntry.getValue();
                        cmdResult = resolver.resolveTradition(cmdText);
                    } else {
                        cmdResult = new DiagSpeechCmdResult();
                    }
                } else if (AiuiUtil.matchesResourceCommand(cmdText, R.array.speech_clear_cache, false)) {
                    Activity currentActivity = this.activity;
                    if (currentActivity == null || currentActivity.isFinishing()) {
                        currentActivity = ActivityStack.getInstance().getCurrentActivity();
                        if (currentActivity == null || currentActivity.isFinishing()) {
                            currentActivity = RemoteSession.getInstance().getCurrentActivity();
                        }
                    }

                    // The dialog and analytics event happen only with a live activity, but the
                    // result is set to 0 regardless, so the phrase counts as handled even when no
                    // dialog appears.
                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        (new AppExitTask()).showDialog(currentActivity, com.renvenix.x431.diag.R.string.dialog_title_default,
                                com.renvenix.x431.diag.R.string.clear_cache_tip, true);
                        // The event is tagged with the device serial number, read through the same
                        // activity.
                        Analytics.Holder.instance.logEvent(AppUtils.getDeviceSn(currentActivity), "清除缓存");
                    }

                    cmdResult.setResult(0);
                } else if (AiuiUtil.matchesResourceCommand(cmdText, R.array.speech_login, false) || AiuiUtil.matchesResourceCommand(cmdText, R.array.speech_log_out, false)) {
                    Activity currentActivity = this.activity;
                    if (currentActivity != null) {
                        LoginHelper.logout(currentActivity);
                        cmdResult.setResult(0);
                    } else {
                        Activity topActivity = ActivityStack.getInstance().getCurrentActivity();
                        if (topActivity != null) {
                            LoginHelper.redirectToLogin(topActivity);
                            cmdResult.setResult(0);
                        }
                    }
                }
            }
        }

        // Any result other than -1 from the pre-checks is final, and the fragment and activity
        // stages are skipped.
        if (cmdResult.getResult() != -1) {
            return cmdResult;
        }

        // Fragment stage: walks the registered controllers from the last inserted to the first, so
        // the most recently registered visible fragment gets the first chance at the text.
        int totalFragmentsCount = fragmentHandlers.size();
        if (totalFragmentsCount > 0) {
            ArrayList handlerList = new ArrayList<>(fragmentHandlers.entrySet());
            for (int index = totalFragmentsCount - 1; index >= 0; index--) {
                // Each value is treated as a SpeechController, and one that is not also a
                // BaseFragment is passed over without any action.
                SpeechController controller = (SpeechController) ((Map.Entry) handlerList.get(index)).getValue();
                if (controller instanceof BaseFragment) {
                    BaseFragment fragment = (BaseFragment) controller;
                    // A fragment must be attached and visible. If its host is a SuperActivity that
                    // is finishing or not yet ready, the loop moves to the next older handler;
                    // hosts of other types are not checked.
                    if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
                        FragmentActivity fragmentActivity = fragment.getActivity();
                        if (fragmentActivity != null && fragmentActivity instanceof SuperActivity) {
                            SuperActivity superActivity = (SuperActivity) fragmentActivity;
                            if (superActivity.isFinishing() || !superActivity.isReady) {
                                continue;
                            }
                        }

                        // baseFragment is the same object as controller here, and it drives the
                        // per-type dispatch below.
                        BaseFragment baseFragment;
                        if (controller != null && controller instanceof BaseFragment) {
                            baseFragment = (BaseFragment) controller;
                            CoreUtils.logDebug("xiaoming", "-------SpeechCmdController开始执行指令 dealCMDWords:", cmdText + " fragment:" + baseFragment.getClass().getName());
                        } else {
                            CoreUtils.logDebug("xiaoming", "-------SpeechCmdController开始执行指令 dealCMDWords:", cmdText);
                            baseFragment = null;
                        }

                        // Per-fragment result. Breaking out of success sets result 0, and breaking
                        // out of handled keeps whatever this object holds. Reaching the end of
                        // notHandled sets -1 so that older handlers can try.
                        DiagSpeechCmdResult dealWordsCmdResult = new DiagSpeechCmdResult();
                        handled:
                        {
                            // leaving this block normally marks the command as recognised
                            success:
                            {
                                // A go-home phrase skips all per-fragment handling and jumps to
                                // the home step after the success block.
                                if (controller == null || !AiuiUtil.matchesResourceCommand(cmdText, R.array.speech_to_home, false)) {
                                    // Exit-diagnose is honoured only while MainActivity reports a
                                    // diagnosis in progress and the current activity is a
                                    // DiagnoseActivity, and only when the fragment is not a
                                    // ReportShowFragment. The controller's own exit result is what
                                    // gets returned.
                                    if (controller != null && MainActivity.isDiagnosing && !(baseFragment instanceof ReportShowFragment)
                                            && this.activity instanceof DiagnoseActivity
                                            && AiuiUtil.matchesResourceCommand(cmdText, R.array.speech_exit_diagnose, false)) {
                                        SpeechManager.speechBusy = true;
                                        DiagSpeechCmdResult exitResult = controller.speechExitDiagnose();
                                        dealWordsCmdResult.setContent("退出诊断");
                                        SpeechManager.speechBusy = false;
                                        dealWordsCmdResult = exitResult;
                                        break handled;
                                    }

                                    String upperText;
                                    if (controller != null) {
                                        // Controllers and word lists are matched against the
                                        // upper-cased text. Only cased letters change, so 打开bmw
                                        // becomes 打开BMW while the Chinese characters stay as they
                                        // are.
                                        upperText = cmdText.toUpperCase();
                                        CoreUtils.logInfo("xiaoming", "----开始-speechCMD-----:" + upperText);
                                        DiagSpeechCmdResult speechCmdResult = controller.speechCMD(upperText);
                                        // Results 0, 2 and 3 from the generic speechCMD are
                                        // accepted as they are. Any other value, including 1,
                                        // falls through to the model lookup and the per-type
                                        // words.
                                        if (speechCmdResult.getResult() == 0 || speechCmdResult.getResult() == 2 || speechCmdResult.getResult() == 3) {
                                            CoreUtils.logInfo("xiaoming", "-----speechCMD--识别成功---:" + upperText);
                                            dealWordsCmdResult = speechCmdResult;
                                            break handled;
                                        }

                                        // speechGotoModel signals success with an empty string,
                                        // and a non-empty return means it did not act. This runs
                                        // for every fragment type, before the type checks below.
                                        if (TextUtils.isEmpty(controller.speechGotoModel(upperText))) {
                                            dealWordsCmdResult.setResult(0);
                                            CoreUtils.logInfo("xiaoming", "-----speechGotoModel-识别成功----:" + upperText);
                                            break handled;
                                        }
                                    } else {
                                        upperText = cmdText;
                                    }

                                    notHandled:
                                    {
                                        // Per-type dispatch. A matched word runs its action and
                                        // breaks out of success, while a failing action shows a
                                        // toast and leaves with result 1. With no match, a hint
                                        // string is stored as content and the code leaves through
                                        // handled with the fresh object's default result. Older
                                        // handlers therefore get a turn only if that default is
                                        // -1.
                                        if (controller != null || baseFragment != null || this.activity != null) {
                                            if (baseFragment instanceof ModelSelectFragment) {
                                                // On a model list the lookup runs again on the text.
                                                // An empty return is success; otherwise the returned
                                                // string becomes the content.
                                                String gotoModelResult = controller.speechGotoModel(upperText.toUpperCase());
                                                if (TextUtils.isEmpty(gotoModelResult)) {
                                                    break success;
                                                }

                                                dealWordsCmdResult.setContent(gotoModelResult);
                                            } else if (baseFragment instanceof SystemListFragment) {
                                                // Order matters here: report words come first, then
                                                // clear-fault words, then the accessory phrase, and
                                                // only then system names.
                                                if (matchesAny(SpeechCmdWords.createReportCmds, upperText)) {
                                                    controller.speechCreateReport();
                                                    break success;
                                                }

                                                if (matchesAny(SpeechCmdWords.clearFaultCodeCmds, upperText)) {
                                                    controller.speechClearFaultCode();
                                                    break success;
                                                }

                                                // Text containing 相关配件 is deliberately not handled.
                                                // Breaking notHandled sets -1, so older handlers and
                                                // the activity stage can take it.
                                                if (upperText.contains("相关配件")) {
                                                    break notHandled;
                                                }

                                                String systemText = upperText.toUpperCase();
                                                // speechEnterSystem also returns an empty string on
                                                // success. A non-empty return becomes the hint
                                                // content if the retry below fails as well.
                                                String str = controller.speechEnterSystem(systemText);
                                                if (TextUtils.isEmpty(str)) {
                                                    break success;
                                                }

                                                // Retries with the bare system name. For 进入发动机系统,
                                                // the verb group takes 进入, the lazy middle takes
                                                // 发动机, and 系统 is dropped before the end, so 发动机 is
                                                // tried. Without a leading verb, as in 发动机系统, the
                                                // first group matches empty and extractCommand
                                                // returns an empty string, so no retry happens.
                                                String systemName = this.extractCommand("(打开系统|进入系统|选择系统|选择|进入|打开|选|)([\\s\\S]*?)(系统|项|)$", systemText);
                                                CoreUtils.logInfo("xiaohong", "systemName:" + systemName);
                                                if (!TextUtils.isEmpty(systemName) && TextUtils.isEmpty(controller.speechEnterSystem(systemName))) {
                                                    break success;
                                                }

                                                dealWordsCmdResult.setContent(str);
                                            } else if (baseFragment instanceof ReportShowFragment) {
                                                // Save words save the report. Share words call
                                                // speechShareReport, and a false return shows an
                                                // error toast whose text comes from this
                                                // controller's activity, then leaves with result 1.
                                                if (matchesAny(SpeechCmdWords.saveReportCmds, upperText)) {
                                                    controller.speechSaveReport();
                                                    break success;
                                                }

                                                if (matchesAny(SpeechCmdWords.shareReportCmds, upperText)) {
                                                    if (controller.speechShareReport()) {
                                                        break success;
                                                    }

                                                    AppState.getInstance().showToast(this.activity.getString(com.renvenix.x431.diag.R.string.speech_share_report_err));
                                                    dealWordsCmdResult.setResult(1);
                                                    break handled;
                                                }

                                                dealWordsCmdResult.setContent("分享,\n保存报告");
                                            } else if (baseFragment instanceof PassiveDiagFragment) {
                                                // this page takes no further speech words
                                            } else if (baseFragment instanceof DataStreamFragment) {
                                                // Data stream word lists are checked in a fixed
                                                // order, and the first list that matches wins,
                                                // running one controller action.
                                                if (matchesAny(SpeechCmdWords.createReportCmds, upperText)) {
                                                    controller.speechCreateReport();
                                                    break success;
                                                }

                                                if (matchesAny(SpeechCmdWords.graphicCmds, upperText)) {
                                                    controller.speechGraphic();
                                                    break success;
                                                }

                                                if (matchesAny(SpeechCmdWords.recordCmds, upperText)) {
                                                    controller.speechRecord();
                                                    break success;
                                                }

                                                if (matchesAny(SpeechCmdWords.helpCmds, upperText)) {
                                                    controller.speechHelp();
                                                    break success;
                                                }

                                                if (matchesAny(SpeechCmdWords.valueCmds, upperText)) {
                                                    controller.speechValue();
                                                    break success;
                                                }

                                                if (matchesAny(SpeechCmdWords.combinationCmds, upperText)) {
                                                    controller.speechCombination();
                                                    break success;
                                                }

                                                dealWordsCmdResult.setContent("查看报告,\n图形");
                                            } else if (baseFragment instanceof CarIconFragmentForAll) {
                                                // Takes everything after a launch verb as the
                                                // software name and returns the controller's result
                                                // as is. For 我要打开宝马, the optional lead-in takes 我要,
                                                // the verb group takes 打开 and the name is 宝马. find
                                                // scans the whole text, so the verb need not come
                                                // first; with no verb at all, the hint is stored
                                                // instead.
                                                String softName = this.extractCommand("(选择|开始诊断|进入|打开)([\\s\\S]*)", upperText);
                                                CoreUtils.logInfo("xiaohong", "softName:" + softName);
                                                if (!TextUtils.isEmpty(softName)) {
                                                    dealWordsCmdResult = controller.speechGotoTraditionDiagnose(softName);
                                                    break handled;
                                                }

                                                dealWordsCmdResult.setContent("进入DEMO,\n打开宝马\n");
                                            } else if (baseFragment instanceof BatteryMatchFragment) {
                                                // Same extraction as the vehicle list: a name after
                                                // a verb goes to speechGotoTraditionDiagnose, and
                                                // its result is returned unchanged.
                                                String softName = this.extractCommand("(选择|开始诊断|进入|打开)([\\s\\S]*)", upperText);
                                                CoreUtils.logInfo("xiaohong", "softName:" + softName);
                                                if (!TextUtils.isEmpty(softName)) {
                                                    dealWordsCmdResult = controller.speechGotoTraditionDiagnose(softName);
                                                    break handled;
                                                }

                                                dealWordsCmdResult.setContent("进入电池匹配");
                                            } else if (baseFragment instanceof FaultCodeFragment) {
                                                // Only the report words are handled on the fault
                                                // code page.
                                                if (matchesAny(SpeechCmdWords.createReportCmds, upperText)) {
                                                    controller.speechCreateReport();
                                                    break success;
                                                }

                                                dealWordsCmdResult.setContent("打开报告\n");
                                            } else if (baseFragment instanceof DataStreamSelectFragment) {
                                                // Select-all and unselect words act at once. Confirm
                                                // needs speechComfirm to return true; a false return
                                                // shows the need-one-item toast and gives result 1.
                                                if (matchesAny(SpeechCmdWords.selectAllCmds, upperText)) {
                                                    controller.speechSelectAll();
                                                    break success;
                                                }

                                                if (matchesAny(SpeechCmdWords.unselectCmds, upperText)) {
                                                    controller.speechUnSelect();
                                                    break success;
                                                }

                                                if (matchesAny(SpeechCmdWords.confirmCmds, upperText)) {
                                                    if (controller.speechComfirm()) {
                                                        break success;
                                                    }

                                                    AppState.getInstance().showToast(this.activity.getString(com.renvenix.x431.diag.R.string.toast_need_one_item));
                                                    dealWordsCmdResult.setResult(1);
                                                    break handled;
                                                }

                                                dealWordsCmdResult.setContent("确定");
                                            } else if (baseFragment instanceof PassiveReportFragment) {
                                                // this page takes no further speech words
                                            } else if (baseFragment instanceof ReportCenterFragment) {
                                                // Each word list maps to a fixed index, 0 to 9, for
                                                // speechCMD(int). The lists are tried in this order,
                                                // the first match wins, and the controller's result
                                                // is returned as is.
                                                if (matchesAny(SpeechCmdWords.firstReportTabCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(0);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.secondReportTabCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(1);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.modeOneCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(2);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.selectAllCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(3);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.unselectCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(4);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.shareReportCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(5);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.localReportCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(6);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.localSearchCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(7);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.upgradeCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(8);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.remoteReportCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(9);
                                                    break handled;
                                                }

                                                dealWordsCmdResult.setContent("本地报告,\n远程报告");
                                            } else if (baseFragment instanceof UpgradeFragment) {
                                                // The verb is optional in this pattern, but
                                                // extractCommand returns an empty string when its
                                                // first group matched empty, so text without a verb
                                                // falls back to the whole text. For 升级法拉利 the name
                                                // is 法拉利; for 法拉利 alone, extraction yields empty and
                                                // 法拉利 is used directly.
                                                String softName = this.extractCommand("(下载|更新|升级|)([\\s\\S]*)", upperText);
                                                if (TextUtils.isEmpty(softName)) {
                                                    softName = upperText;
                                                }

                                                CoreUtils.logInfo("xiaoming", "UpgradeFragmentForPro softName:" + softName);
                                                // A true return from speechDownLoadSoft counts as
                                                // handled; otherwise the hint becomes the content.
                                                if (controller.speechDownLoadSoft(softName)) {
                                                    CoreUtils.logInfo("xiaoming", "speechDownLoadSoft 识别成功:");
                                                    break success;
                                                }

                                                dealWordsCmdResult.setContent("升级法拉利\n");
                                            } else if (baseFragment instanceof PhotoFragment) {
                                                String str;
                                                // Only the open-model words act here, by asking
                                                // speechGotoModel for 1. With no match, the content
                                                // is set to an empty string.
                                                if (matchesAny(SpeechCmdWords.openModelCmds, upperText)) {
                                                    str = controller.speechGotoModel("1");
                                                    if (TextUtils.isEmpty(str)) {
                                                        break success;
                                                    }
                                                } else {
                                                    str = "";
                                                }

                                                dealWordsCmdResult.setContent(str);
                                            } else if (baseFragment instanceof MediaRecordHelper) {
                                                // Remote word lists map to speechCMD indices 0 to 4,
                                                // and the first list that matches wins.
                                                if (matchesAny(SpeechCmdWords.remoteDiagCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(0);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.remoteSnapCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(1);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.remoteTakeCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(2);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.remoteOtherCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(3);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.remoteXCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(4);
                                                    break handled;
                                                }

                                                dealWordsCmdResult.setContent("远程诊断,\n拍照,\n");
                                            } else if (baseFragment instanceof OtherFragment) {
                                                // Training word lists map to indices 0 to 2, in this
                                                // order.
                                                if (matchesAny(SpeechCmdWords.trainingCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(0);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.trainingCmds2, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(1);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.trainingCmds3, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(2);
                                                    break handled;
                                                }

                                                dealWordsCmdResult.setContent("培训视频\n");
                                            } else if (baseFragment instanceof RegisterUpgradeFragment) {
                                                // Register words give index 0 and upgrade words give
                                                // index 1.
                                                if (matchesAny(SpeechCmdWords.registerCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(0);
                                                    break handled;
                                                }

                                                if (matchesAny(SpeechCmdWords.upgradeCmds, upperText)) {
                                                    dealWordsCmdResult = controller.speechCMD(1);
                                                    break handled;
                                                }

                                                dealWordsCmdResult.setContent("注册和升级");
                                            }

                                            // Branches that only stored a hint, and the two pages
                                            // that take no words, leave here with the fresh
                                            // object's default result.
                                            CoreUtils.logInfo("xiaoming", "fragment识别完毕:" + dealWordsCmdResult.getResult());
                                            break handled;
                                        }

                                        CoreUtils.logErrorTag("xiaoming", "-------cmdListener baseFragment currentActivity  null:");
                                    }

                                    // Reached only by breaking notHandled, as the accessory phrase
                                    // does. The -1 hands the text to older handlers and then to
                                    // the activity stage.
                                    dealWordsCmdResult.setResult(-1);
                                    break handled;
                                }

                                // Go-home step. While a download is running, it shows a tip and
                                // leaves through handled with the default result instead of
                                // navigating. Otherwise speechGotoHome runs and the result becomes
                                // 0.
                                CoreUtils.logDebug("xiaoming", "------4--------:", cmdText);
                                if (BaseActivity.downloading) {
                                    SpeechManager.getInstance().showTip(this.activity, com.renvenix.x431.diag.R.string.downloadbin_exit_hit);
                                    break handled;
                                }

                                controller.speechGotoHome();
                            }

                            dealWordsCmdResult.setResult(0);
                        }

                        // The handler's result becomes the overall result. Anything but -1 ends
                        // the loop, and -1 moves on to the next older handler.
                        cmdResult = dealWordsCmdResult;
                        if (cmdResult.getResult() != -1) {
                            break;
                        }
                    }
                }
            }
        }

        // Activity stage: runs only when no pre-check or fragment handled the text, and starts
        // from whatever the command resolver returns.
        if (cmdResult.getResult() == -1) {
            CoreUtils.logDebug("xiaoming", "------开始识别Activity指令", cmdText);
            // resolve replaces the -1 object, and every fallback below changes the resolver's
            // returned object in place.
            cmdResult = this.mCommandResolver.resolve(cmdText);
            activityCmd:
            {
                // The fallbacks run only when the resolver did not return 0 and the text is not a
                // short number. For example, 12 is all digits with length 2 and is skipped, while
                // 123 or a1 go on. Breaking activityCmd keeps the resolver's result.
                if (cmdResult.getResult() != 0 && (!TextUtils.isDigitsOnly(cmdText) || cmdText.length() >= 3)) {
                    // Becomes false only when diagnosis is running on an activity other than
                    // HomePageActivityNew; in every other case the engine-text check below
                    // applies.
                    boolean checkEngineText = true;
                    if (MainActivity.isDiagnosing) {
                        Context context = this.activity;
                        if (!(context instanceof HomePageActivityNew)) {
                            // During diagnosis away from the home page, text similar to any of
                            // these entry titles or 诊断历史, within a tolerance of 1, is refused. The
                            // resolver's result is kept, as the error log that follows records.
                            boolean isOtherDiagnose = Arrays.asList(context.getString(com.renvenix.x431.diag.R.string.diagnose_engine_text),
                                    context.getString(com.renvenix.x431.diag.R.string.battery_box_check),
                                    context.getString(com.renvenix.x431.diag.R.string.setting_onekey_clear_txt),
                                    context.getString(com.renvenix.x431.diag.R.string.auto_detect),
                                    context.getString(com.renvenix.x431.diag.R.string.home_reset_text),
                                    context.getString(com.renvenix.x431.diag.R.string.tsgun),
                                    context.getString(com.renvenix.x431.diag.R.string.applications_Immobilizer),
                                    context.getString(com.renvenix.x431.diag.R.string.tire_pressure_diag),
                                    context.getString(R.string.personal_infomation_local_diagnose),
                                    context.getString(R.string.dialog_remotediag_handler_title),
                                    context.getString(com.renvenix.x431.diag.R.string.msvin_title),
                                    "诊断历史").stream().anyMatch((title) -> {
                                return AiuiUtil.isSimilarWithLength(title, cmdText, 1);
                            });
                            if (isOtherDiagnose) {
                                CoreUtils.logErrorTag("xiaoming", "----诊断过程中,不响应首页进入其他诊断的命令");
                                break activityCmd;
                            }

                            checkEngineText = false;
                        }
                    }

                    // Outside that case, text equal after normalising to the engine diagnosis
                    // title is also refused and keeps the resolver's result.
                    if (checkEngineText && AiuiUtil.isEqualNormalized(this.activity.getString(com.renvenix.x431.diag.R.string.diagnose_engine_text), cmdText)) {
                        break activityCmd;
                    }

                    // Back phrase: closes the current activity with result 0. While a download is
                    // running, it shows a tip instead, and the later fallbacks still run.
                    if (AiuiUtil.matchesResourceCommand(cmdText, R.array.speech_back, false)) {
                        Activity currentActivity = this.activity;
                        if (currentActivity != null) {
                            if (!BaseActivity.downloading) {
                                AppUtils.closeActivity(currentActivity);
                                cmdResult.setResult(0);
                                break activityCmd;
                            }

                            SpeechManager.getInstance().showTip(this.activity, com.renvenix.x431.diag.R.string.downloadbin_exit_hit);
                        }
                    }

                    // Only BaseActivity screens use the clickable-view registry, and texts shorter
                    // than two characters skip it. The result becomes 0 after a successful
                    // performClick, which also pops the stack back to MainActivity. It becomes 1
                    // when the click is not handled and -1 when no label matched, replacing the
                    // resolver's result in each case.
                    if (this.activity instanceof BaseActivity) {
                        // click the first registered view whose label sounds like the command
                        int clickResult = -1;
                        if (cmdText.length() >= 2) {
                            // Iteration follows the registry map's own order, and the first
                            // similar label wins even if a later one would fit better.
                            Iterator viewIterator = ClickViewRegistry.clickViews.entrySet().iterator();
                            while (viewIterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) viewIterator.next();
                                if (AiuiUtil.isSimilar((String) entry.getKey(), cmdText)) {
                                    clickResult = !((View) entry.getValue()).performClick() ? 1 : 0;
                                    if (clickResult == 0) {
                                        ActivityStack.getInstance().popToActivity(MainActivity.class);
                                    }
                                    break;
                                }
                            }
                        }

                        cmdResult.setResult(clickResult);
                    }

                    // Help fallback: the text must equal one of five help titles after
                    // normalising, and each title picks its own item id for the help tab.
                    if (cmdResult.getResult() != 0) {
                        Context context = this.activity;
                        int helpItemId;
                        if (!TextUtils.isEmpty(cmdText)) {
                            if (AiuiUtil.isEqualNormalized(context.getString(com.renvenix.x431.diag.R.string.launch_customer_service), cmdText)) {
                                helpItemId = 56;
                            } else if (AiuiUtil.isEqualNormalized(context.getString(com.renvenix.x431.diag.R.string.trainingvideos), cmdText)) {
                                helpItemId = 58;
                            } else if (AiuiUtil.isEqualNormalized(context.getString(com.renvenix.x431.diag.R.string.help_common_question_answer), cmdText)) {
                                helpItemId = 59;
                            } else if (AiuiUtil.isEqualNormalized(context.getString(com.renvenix.x431.diag.R.string.help_quick_start), cmdText)) {
                                helpItemId = 60;
                            } else if (AiuiUtil.isEqualNormalized(context.getString(com.renvenix.x431.diag.R.string.help_user_manual), cmdText)) {
                                helpItemId = 61;
                            } else {
                                helpItemId = -1;
                            }
                        } else {
                            helpItemId = -1;
                        }

                        // The help tab receives the chosen id as selectItemId and the original
                        // text as speechCmd, and it opens through the MainActivity hosting the
                        // home presenter's activity.
                        if (helpItemId != -1) {
                            Intent intent = new Intent();
                            intent.putExtra("selectItemId", helpItemId);
                            intent.putExtra("speechCmd", cmdText);
                            HomePagePresenter upgradeActions = HomePagePresenter.instance;
                            BaseActivity homeActivity = upgradeActions.activity;
                            MainActivity parent;
                            Class helpClass;
                            if (GDApplication.isNewHelp || AppUtils.isNewHelpActivity(homeActivity) || AppUtils.isNewHelpVersion()) {
                                // Both branches take the same parent, and only the help class
                                // differs. HomePagePresenter.instance.activity must be hosted inside
                                // a MainActivity, or this cast fails.
                                parent = (MainActivity) upgradeActions.activity.getParent();
                                helpClass = HelpActivity.class;
                            } else {
                                parent = (MainActivity) upgradeActions.activity.getParent();
                                helpClass = HelpActivity.class;
                            }

                            parent.openTab(helpClass, intent);
                            cmdResult.setResult(0);
                        }
                    }

                    // Settings fallback, used only when the activity may open the menu. The first
                    // item whose non-empty title sounds like the text has its id and the text
                    // passed to openSettings, and the result becomes 0.
                    if (cmdResult.getResult() != 0 && AppUtils.canAccessMenu(this.activity)) {
                        ArrayList<MutiItemViewBean> menuItems = (ArrayList) new SettingMenuProvider().getMenuItems(this.activity);
                        int selectedItemId = -1;
                        if (!menuItems.isEmpty()) {
                            Iterator<MutiItemViewBean> settingPageIterator = menuItems.iterator();

                            while (settingPageIterator.hasNext()) {
                                MutiItemViewBean item = settingPageIterator.next();
                                String title = item.getTitle();
                                if (!TextUtils.isEmpty(title) && AiuiUtil.isSimilar(title, cmdText)) {
                                    selectedItemId = item.getItemId();
                                    break;
                                }
                            }
                        }

                        if (selectedItemId != -1) {
                            Intent intentVal = new Intent();
                            intentVal.putExtra("selectItemId", selectedItemId);
                            intentVal.putExtra("speechCmd", cmdText);
                            HomePagePresenter.instance.openSettings(intentVal);
                            cmdResult.setResult(0);
                        }
                    }

                    if (cmdResult.getResult() == 0) {
                        CoreUtils.logInfo("xiaoming", "dealActivityCMDWords-OK text:" + cmdText);
                    }
                }
            }

            CoreUtils.logDebug("xiaoming", "------开始识别Activity指令 结果", cmdResult.getResult());
        }
        return cmdResult;
    }

    /**
     * Maps spoken text to a numeric command id, or -1, by stripping every prefix word and testing
     * the phrase arrays in a fixed order, so the first matching array decides. Five checks are
     * skipped when the current activity is already the target screen. The text then falls to later
     * arrays, so a feedback phrase said on FeedbackActivity ends at -1 unless a later array
     * matches it. The returned numbers are the case labels of handleHomeCallback.
     */
    public final int getCommandId(String originalText) {
        String processedText = originalText;
        String[] prefixes = SpeechCmdWords.prefixes;
        int count = prefixes.length;

        // String.replace removes every occurrence, not only a leading one, so a prefix word that
        // appears inside the command name is removed as well.
        for (int index = 0; index < count; ++index) {
            String prefix = prefixes[index];
            processedText = processedText.replace(prefix, "");
        }

        if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_local_diagnose, false)) {
            return 4;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_diagnose_history_record, false)) {
            return 5;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_pickup_model, false)) {
            return 1017;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_order_model, false)) {
            return 1018;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_special_functions, false)) {
            return 1020;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_upgrade_center, false)) {
            return 7;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_login, false)) {
            return 1015;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_login, false)) {
            return 1015;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_log_out, false)) {
            return 1016;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_remote_diagnose, false)) {
            return 1019;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_personal_center, false)) {
            return 1025;
        } else if (!(this.activity instanceof FeedbackActivity) && AiuiUtil.matchesResourceCommand(processedText, R.array.speech_feedback, false)) {
            return 1021;
        } else if (!(this.activity instanceof RepairInfoActivity) && AiuiUtil.matchesResourceCommand(processedText, R.array.speech_repair_info, false)) {
            return 1022;
        } else if (!(this.activity instanceof TestableModelsActivity) && AiuiUtil.matchesResourceCommand(processedText, R.array.speech_testable_models, false)) {
            return 1023;
        } else if (!(this.activity instanceof OtherActivity) && AiuiUtil.matchesResourceCommand(processedText, R.array.speech_other, false)) {
            return 1026;
        } else if (!(this.activity instanceof ToolsActivity) && AiuiUtil.matchesResourceCommand(processedText, R.array.speech_toolbox, false)) {
            return 1027;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_fittings_query, false)) {
            return 8;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_immo, false)) {
            return 9;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_mine_report, false)) {
            return 1001;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_sample, false)) {
            return 1002;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_activate_vci, false)) {
            return 1003;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_firmware_fix, false)) {
            return 1004;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_card, false)) {
            return 1005;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_profile, false)) {
            return 1006;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_store_setting, false)) {
            return 1007;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_data_statistics, false)) {
            return 1008;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_change_password, false)) {
            return 1009;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_shop_information, false)) {
            return 1010;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_printer_set, false)) {
            return 1011;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_about, false)) {
            return 1012;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_vic, false)) {
            return 1013;
        } else if (AiuiUtil.matchesResourceCommand(processedText, R.array.speech_vci_management, false)) {
            return 1014;
        } else {
            return AiuiUtil.matchesResourceCommand(processedText, R.array.speech_online_service, false) ? 1024 : -1;
        }
    }

    /**
     * Starts the diagnose software softId from the given activity with the given input type.
     */
    public final void openDiagnoseSoft(Activity activity, String softId, String inputType) {
        AppUtils.launchDiagnose(activity, softId, inputType);
    }

    /**
     * Strips the prefix words as getCommandId does, then requires the rest to equal one list
     * entry, ignoring case; containment is not enough. If stripping leaves REPORT, an entry report
     * matches, but REPORT NOW matches nothing. Empty or null input returns false before any
     * stripping.
     */
    public final boolean matchesAny(ArrayList<String> arrayList, String cmd) {
        if (TextUtils.isEmpty(cmd)) {
            return false;
        } else {
            String[] prefixes = SpeechCmdWords.prefixes;
            int count = prefixes.length;

            for (int index = 0; index < count; ++index) {
                String string = prefixes[index];
                // Reassigning cmd changes only this local reference; the caller's string is
                // untouched.
                cmd = cmd.replace(string, "");
            }
            for (String it : arrayList) {
                if (it.equalsIgnoreCase(cmd)) {
                    CoreUtils.logInfo("xiaoming", "exactMatchArrayList:" + it);
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Applies pattern after an optional, lazily tried lead-in such as 我要 or open, and returns
     * capture group 2 upper-cased. The lead-in group does not capture, so group numbers are the
     * pattern's own, and the pattern needs at least two capturing groups. find accepts a match
     * anywhere in the text. When nothing is found or group 1 matched empty, the result is an empty
     * string, which callers read as no name.
     */
    public final String extractCommand(String pattern, String input) {
        String regex = "(?:open|我想要|我要看|打开|执行|启动|我要|)??" + pattern;
        String name = "";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(input);
        if (!matcher.find() || TextUtils.isEmpty(matcher.group(1))) {
            CoreUtils.logErrorTag("xiaoming", "getCMDIndex:" + pattern + " 未匹配:" + input);
            return name;
        } else {
            return matcher.group(2).toUpperCase();
        }
    }

    /**
     * Performs the home-page action for a command id, and the result starts at 0. Each case sets a
     * status: 160 means done, and any other value makes the status switch below show its toast, if
     * any, and set the result to 1. Cases gated by canNavigate leave the status at 165 when
     * blocked. During diagnosis or remote mode, command 4 therefore shows the in-diagnosis toast,
     * starts DiagnoseActivity and returns 1.
     */
    public final DiagSpeechCmdResult handleHomeCallback(HomePagePresenter upgradeActions, BaseActivity activity, int commandResult) {
        DiagSpeechCmdResult cmdResult = new DiagSpeechCmdResult();
        CoreUtils.logInfo("xiaoming", "--处理首页回调--:" + commandResult);
        cmdResult.setResult(0);
        // Starting a diagnosis, app or record list is allowed only when no diagnosis is running
        // and the flow is not in remote mode.
        boolean canNavigate = !MainActivity.isDiagnosing && !DiagnoseFlowManager.getInstance().isRemoteMode();
        // 160 means handled; 161..165 pick the failure toast shown below
        int status = 165;
        switch (commandResult) {
            case 1001:
                activity.openMineFragment(activity, SensorFragment.myReport, com.renvenix.x431.diag.R.string.mine_myreport_title);
                status = 160;
                break;
            case 1002:
                activity.openMineFragment(activity, SensorFragment.sampleDatastream, com.renvenix.x431.diag.R.string.sample_datastream);
                status = 160;
                break;
            case 1003:
                activity.openMineFragment(activity, SensorFragment.activation, com.renvenix.x431.diag.R.string.mine_activation_title);
                status = 160;
                break;
            case 1004:
                activity.openMineFragment(activity, SensorFragment.firmwareFix, com.renvenix.x431.diag.R.string.mine_firmware_fix);
                status = 160;
                break;
            case 1005:
                activity.openMineFragment(activity, SensorFragment.cardStatus, com.renvenix.x431.diag.R.string.mine_card_status);
                status = 160;
                break;
            case 1006:
                activity.openMineFragment(activity, SensorFragment.infoTitle, com.renvenix.x431.diag.R.string.mine_info_title);
                status = 160;
                break;
            case 1007:
                // The store setting opens only after requireLogin returns true. Otherwise nothing
                // opens, yet the status is 160 and the result stays 0.
                if (LoginHelper.requireLogin(activity, 1)) {
                    activity.openMineFragment(activity, SensorFragment.storeSetting, com.renvenix.x431.diag.R.string.mine_smalleco_store_setting);
                }

                status = 160;
                break;
            case 1008:
                // Statistics differs from the store setting: a false requireLogin gives status
                // 163, the not-logged-in toast and result 1.
                if (LoginHelper.requireLogin(activity, 1)) {
                    activity.openMineFragment(activity, SensorFragment.statistics, com.renvenix.x431.diag.R.string.mine_smalleco_statistics);
                    status = 160;
                } else {
                    status = 163;
                }
                break;
            case 1009:
                activity.openMineFragment(activity, SensorFragment.modifyPassword, com.renvenix.x431.diag.R.string.mine_modify_password_title);
                status = 160;
                break;
            case 1010:
                activity.openMineFragment(activity, SensorFragment.printInfo, com.renvenix.x431.diag.R.string.setting_printinfo_txt);
                status = 160;
                break;
            case 1011:
                activity.openMineFragment(activity, SensorFragment.printLaunchSet, com.renvenix.x431.diag.R.string.print_launch_set);
                status = 160;
                break;
            case 1012:
                activity.openMineFragment(activity, SensorFragment.about, com.renvenix.x431.diag.R.string.setting_about_txt);
                status = 160;
                break;
            case 1013:
                activity.openMineFragment(activity, SensorFragment.connectorTitle, com.renvenix.x431.diag.R.string.mine_connector_title);
                status = 160;
                break;
            case 1014:
                activity.openMineFragment(activity, SensorFragment.dpuLinkManager, com.renvenix.x431.diag.R.string.text_dpu_link_manager);
                status = 160;
                break;
            case 1015:
                // When requireLogin returns true, this case shows the logged-in toast and reports
                // 1; otherwise the result stays 0.
                if (LoginHelper.requireLogin(activity, 1)) {
                    AppState.getInstance().showToast(com.renvenix.x431.diag.R.string.speech_login_in);
                    cmdResult.setResult(1);
                }

                status = 160;
                break;
            case 1016:
                boolean logoutDialogShown = false;
                // Logout shows a LoginDialog only when a user is logged in; otherwise it shows the
                // logout error toast and reports 1.
                if (LoginHelper.isLoggedIn(activity)) {
                    new LoginDialog(activity).show();
                    logoutDialogShown = true;
                }

                if (!logoutDialogShown) {
                    AppState.getInstance().showToast(com.renvenix.x431.diag.R.string.speech_login_out_err);
                    cmdResult.setResult(1);
                }

                status = 160;
                break;
            case 1017:
                if (canNavigate) {
                    // startEcologyApp, openRemoteDiagnosis and openFeedback return the status
                    // themselves. A value other than 160 and outside 161 to 165 sets result 1
                    // without any toast.
                    status = activity.startEcologyApp("1");
                }
                break;
            case 1018:
                if (canNavigate) {
                    status = activity.startEcologyApp("0");
                }
                break;
            case 1019:
                if (canNavigate) {
                    status = upgradeActions.openRemoteDiagnosis();
                }
                break;
            case 1020:
                if (canNavigate) {
                    upgradeActions.openSpecialFunction();
                    status = 160;
                }
                break;
            case 1021:
                // openFeedbackMenu chooses the status itself and is not gated by canNavigate.
                status = upgradeActions.openFeedbackMenu();
                break;
            case 1022:
                upgradeActions.openMaintenanceDatabase();
                status = 160;
                break;
            case 1023:
                TestableModelsActivity.launchChecked(activity);
                status = 160;
                break;
            case 1024:
                OnlineServiceActivity.launch(activity);
                status = 160;
                break;
            case 1025:
                upgradeActions.openPersonalCenter();
                status = 160;
                break;
            case 1026:
                upgradeActions.openOtherModules();
                status = 160;
                break;
            case 1027:
                // The toolbox opens only when the enable_Toolbox preference is true. Otherwise the
                // result is -1 with status 160, so no toast appears.
                if (PreferenceStore.getInstance(activity).getBoolean("enable_Toolbox", false)) {
                    upgradeActions.openToolbox();
                    status = 160;
                } else {
                    cmdResult.setResult(-1);
                    status = 160;
                }
                break;
            case 4:
                if (canNavigate) {
                    upgradeActions.startDiagnosis(-1);
                    status = 160;
                }
                break;
            case 5:
                if (canNavigate) {
                    upgradeActions.openDiagnosticRecords();
                    status = 160;
                }
                break;
            case 7:
                // When the host is a MainActivity whose current tab is not UpgradeActivity, an
                // existing UpgradeActivity tab is checked. If its DownloadFragment is
                // mid-download, that tab is simply shown and the case ends; otherwise the tab is
                // destroyed before the broadcast below.
                if (activity.getParent() instanceof MainActivity && !(((MainActivity) activity.getParent()).getLocalActivityManager().getCurrentActivity() instanceof UpgradeActivity)) {
                    Activity upgradeActivity = ((MainActivity) activity.getParent()).getLocalActivityManager().getActivity("UpgradeActivity");
                    if (upgradeActivity != null) {
                        DownloadFragment downloadFragment = (DownloadFragment) ((FragmentActivity) upgradeActivity).getSupportFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
                        if (downloadFragment != null && downloadFragment.isDownloading()) {
                            ((MainActivity) activity.getParent()).openTab(UpgradeActivity.class, null);
                            status = 160;
                            break;
                        }

                        ((MainActivity) activity.getParent()).destroyTab(UpgradeActivity.class);
                    }
                }

                // The show_update broadcast carries the one_click_download extra. It is sent
                // whenever the upgrade tab was not kept, including when UpgradeActivity is already
                // the current tab.
                Intent intent = new Intent("show_update");
                intent.putExtra("one_click_download", "one_click_download");
                activity.sendBroadcast(intent);
                status = 160;
                break;
            case 8:
                upgradeActions.openPartsSearch();
                status = 160;
                break;
            case 9:
                // Command 9 counts as handled without any action.
                status = 160;
                break;
            default:
                // Unknown ids put two hint strings into the content and report -1 with status 160,
                // so no toast is added.
                cmdResult.setContent(activity.getString(com.renvenix.x431.diag.R.string.speech_full_vehicle_inspection) + ",\n" + activity.getString(R.string.home_softupdate_text));
                cmdResult.setResult(-1);
                status = 160;
                break;
        }

        // Statuses 161 to 164 each pick a toast, and 165 also starts DiagnoseActivity. Other
        // non-160 values only set result 1.
        if (status != 160) {
            switch (status) {
                case 161:
                    AppState.getInstance().showToast(com.renvenix.x431.diag.R.string.sn_not_support_autosearch);
                    break;
                case 162:
                    AppState.getInstance().showToast(com.renvenix.x431.diag.R.string.speech_select_sn);
                    break;
                case 163:
                    AppState.getInstance().showToast(com.renvenix.x431.diag.R.string.speech_not_login);
                    break;
                case 164:
                    AppState.getInstance().showToast(com.renvenix.x431.diag.R.string.speech_not_download_autosearch_diag_soft);
                    break;
                case 165:
                    AppState.getInstance().showToast(com.renvenix.x431.diag.R.string.speech_current_is_diag_flag);
                    AppUtils.startActivityClass(activity, DiagnoseActivity.class, null);
                    break;
                default:
                    break;
            }

            cmdResult.setResult(1);
        }

        return cmdResult;
    }

    /**
     * Null controllers are ignored. A tag already present keeps its position in the map, so the
     * newest-resolver rule in handleSpeech goes by the first registration of that tag.
     */
    public final void registerController(TraditionCommandResolver controller, String tag) {
        if (controller != null) {
            this.controllers.put(tag, controller);
        }
    }

    /**
     * Removes the resolver under tag, and an unknown tag leaves the map unchanged. Once the map is
     * empty, handleSpeech goes back to checking the cache and login phrases.
     */
    public final void unregisterController(String tag) {
        if (!this.controllers.isEmpty()) {
            this.controllers.remove(tag);
        }
    }

    /**
     * Without a parent activity, the launch goes through an ACTION_OPEN_DIAGNOSE_SOFT broadcast
     * carrying only the package id, and the activity then finishes itself, so selectContent is not
     * sent on that path. With a parent, AppUtils.gotoDiagnoseByPackage receives both values.
     */
    public final void gotoDiagnose(final Activity activity, final String packageId, final String selectContent) {
        if (ActivityUtils.isNull(activity.getParent())) {
            CoreUtils.logDebugDefault("getParent = null 广播方式启动");
            // start through a broadcast
            Intent intent = new Intent("ACTION_OPEN_DIAGNOSE_SOFT");
            intent.putExtra("parentPackageId", packageId);
            activity.sendBroadcast(intent);
            activity.finish();
        } else {
            CoreUtils.logDebugDefault("getParent = null gotoDiagnoseByPackageID 启动");
            AppUtils.gotoDiagnoseByPackage(activity, packageId, selectContent);
        }
    }
}
