/*
 * Turns AIUI speech-engine events into on-screen tips, TTS playback and command dispatch.
 * processResult parses each result frame and routes it by its "sub" field: "tts" goes to the
 * TtsController, "iat" dictation goes to processIATResult or processIATResultV2, and "nlp" or
 * "cbm_semantic" semantics pass through SemanticCache and TextSegmentBuffer. From there the
 * semantics reach dispatchNlpV1Intent or processModelNlpResults, which call the abstract deal*Cmd
 * hooks that subclasses implement. The dictation path fills currentMessage, iatSegments and
 * lastIatText, and the semantic fallbacks read them back through dispatchLastVoiceText.
 * startListening must run first, because it creates the cache, buffer, TTS controller, tip manager
 * and window manager that most later paths use without null checks.
 */
package app.speech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.im.service.SpeechService;
import com.renvenix.vtncae.aiui.BaseAIUIManager;
import com.renvenix.vtncae.engine.AiuiEngine;
import com.renvenix.vtncae.engine.EngineConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.google.gson.Gson;
import com.iflytek.aiui.AIUIMessage;

import app.dialog.MessageDialog;
import app.dialog.SpeechMultiResultDialog;
import app.dialog.VoiceSettingDialog;
import app.device2.DeviceModelUtils;
import app.locale.LocaleUtils;
import app.orderpay.SpeechWindowManager;
import app.util2.CoreUtils;
import device.DeviceChecks;
import diag.menu.DiagSpeechCmdResult;
import json.JsonUtils2;
import listeners.ListenerRegistry;
import json.JsonParser;
import prefs.PreferenceStore;
import app.http.RequestException;
import semantic.ModelNlpData;
import semantic.SemanticInfo;
import semantic.SemanticItem;
import semantic.SemanticResult;
import semantic.SemanticSlot;
import semantic.SlotList;
import services.ServiceUtils;
import speech2.SpeechCmdController;
import speech2.SpeechCmdLists;
import toast.ToastUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every working field is public and mutable, so subclasses and callers share this state directly;
 * the recognition fields are read and written across several result frames rather than within one
 * call.
 */
public abstract class SpeechManager2 extends BaseAIUIManager {
    public static final String TAG = SpeechManager2.class.getSimpleName();
    /**
     * Dictation slots indexed by the engine's "sn" sequence number; the displayed text is the
     * in-order concatenation of the non-empty slots, and an sn of 256 or more throws inside
     * processResult, whose catch then resets recognition.
     */
    public String[] iatSegments = new String[256];
    /**
     * Dictation message for the current utterance, created by resetRecognition; its cacheContent
     * holds the text recognised so far, and processIATResultV2 does nothing while it is null.
     */
    public RawMessage currentMessage = null;
    /**
     * This class only clears this list, always together with currentMessage.
     */
    public final ArrayList pendingMessages = new ArrayList();
    /**
     * Last non-empty dictation text; it drives local command matching on the final segment and is
     * the fallback in dispatchLastVoiceText, and dispatchNlpV1Intent empties it after each intent.
     */
    public String lastIatText = "";
    /**
     * Reset by resetRecognition; dealMsgOnSleep reports the seconds elapsed since this moment.
     */
    public long wakeStartTime = System.currentTimeMillis();
    public TtsManager speechTipManager;
    /**
     * Session id of the previous result frame; a new value triggers trimming of nlpCache in
     * processResult.
     */
    public String lastSid = "";
    public MessageDialog messageDialog;
    /**
     * Used only by processIATResult in non-"pgs" mode: the text of the latest non-final frame,
     * which is prefixed to the final frame's text.
     */
    public String iatPartialText;
    /**
     * Semantic message for the session being streamed; the nlp branch refreshes its cacheContent
     * with ordered text and sets its msgData from cached values, and a new session id sets it back
     * to null.
     */
    public RawMessage pendingNlpMessage = null;

    public DiagSpeechCmdResult lastResult = new DiagSpeechCmdResult();
    public String lastIatSid = "";
    public String lastCid = "";
    /**
     * Whether the previous dictation frame was final; it makes command matching in
     * processIATResult run once per utterance instead of on every repeated final frame.
     */
    public boolean isLastSegment = false;
    public long lastTtsTime = 0L;
    public SpeechWindowManager speechWindowManager;
    /**
     * Reorders streamed v2 nlp text by seq; startListening creates it with minLength 20, and
     * processResult clears it at each new session and after each completed sentence.
     */
    public TextSegmentBuffer sentenceBuffer;
    public TtsController ttsController;

    /**
     * The process-wide SemanticCache singleton assigned in startListening; processResult trims it
     * to the five most recent intent names whenever the sid changes.
     */
    public SemanticCache nlpCache;
    /**
     * lastSessionId and lastEosResult identify the session that sentenceBuffer and ttsController
     * are collecting; the eos value is taken from that session's first v2 frame.
     */
    public String lastSessionId = "";
    public long lastEosResult;
    /**
     * nlpStartTime is set when dictation text is emitted or text NLP starts, and nlpEndTime when a
     * result arrives; the difference is logged in seconds.
     */
    public long nlpStartTime = 0L;
    public long nlpEndTime = 0L;
    public long cmdExecuteTime = 0L;
    /**
     * Run by messageHandler one second after a wake-up; wakeUpAndReset clears it so a queued
     * wake-up message finds nothing to run.
     */
    public OnFinishListener wakeupCallback = null;
    /**
     * Limits the close-word guide in processVadBosTimeout to once per instance, on top of the
     * stored limit of five.
     */
    public boolean closeWordGuideShown = false;
    public SpeechMultiResultDialog multiResultDialog;
    public AudioManager audioManager;
    /**
     * Outcome of local command matching for the latest utterance; processModelNlpResults skips a
     * model result whose question equals lastIatText when this result is not -1.
     */
    public DiagSpeechCmdResult recognitionResult;

    /**
     * Fallback hook for text that no specific intent handles; it receives the raw recognised text
     * or individual slot normValues.
     */
    public abstract void dealOtherCmd(String cmdWords);

    public abstract void dealCommonCmd(String cmdWords, String originalValue);

    /**
     * Callers pass the car name or the raw text as cmdWords, and specialCmd is always "" in this
     * class.
     */
    public abstract void dealDiagnoseCmd(String functionName, String sysname, String specialCmd, String cmdWords);

    /**
     * The second and third arguments can carry the same value: the OpenSpecialMenu path passes the
     * special menu as both resetSoftId and carName.
     */
    public abstract void dealDiagnoseSoftCmd(String cmdWords, String resetSoftId, String carName, String softType);

    public abstract void dealUpdateSoftCmd(String carName);

    public abstract void dealDialogCmd(String cmdWords);

    /**
     * Not called in this class; subclasses receive matched results through onNlpResult instead.
     */
    public abstract void handleResult(Context context, DiagSpeechCmdResult result, String cmdWords);

    /**
     * Does nothing for a null context or an empty list, so no dialog or tip appears. The tip text
     * is read from mContext rather than from the passed context, and it is spoken after the dialog
     * is shown.
     */
    public final void showMultiResultSelect(Context context, List<String> resultList, StatusListener listener) {
        if (context == null || resultList.isEmpty()) {
            return;
        }
        multiResultDialog = new SpeechMultiResultDialog(
                context, resultList, listener);
        multiResultDialog.show();
        this.showSpeechTip(super.mContext.getString(R.string.speech_multi_result_select_tip));
    }

    /**
     * Speaks the sleep guide and then closes the window; speechTipManager must already be set by
     * startListening.
     */
    public final void typeAutoSleepEvent() {
        this.speechTipManager.speak(super.mContext.getString(R.string.speech_wakeup_guide_tip_sleep));
        closeSpeechWindow();
    }

    /**
     * True only when the window manager exists and the SpeechService class is running, so it
     * reflects the service state rather than a visible view.
     */
    public final boolean isSpeechDialogShow() {
        return speechWindowManager != null
                ? ServiceUtils.isServiceRunning(GDApplication.appContext, "com.renvenix.im.service.SpeechService")
                : false;
    }

    public final void closeSpeechWindow() {
        if (speechWindowManager != null) {
            this.speechWindowManager.close();
        }
    }

    /**
     * Resumes listening through wakeUp(false) while the speech window is up, unless
     * EngineConstants.mAIUIState is 3; ttsStopAction and ttsSpeakCompleted use the same check.
     */
    public final void ttsSpeakPause() {
        if (this.isSpeechDialogShow() && EngineConstants.mAIUIState != 3) {
            wakeUp(false);
        }
    }

    public final void ttsStopAction() {
        if (this.isSpeechDialogShow() && EngineConstants.mAIUIState != 3) {
            wakeUp(false);
        }
    }

    /**
     * Acts only when a current message exists; pendingMessages is cleared in the same step.
     */
    public final void clearPreviousVoiceMessage() {
        if (this.currentMessage != null) {
            this.pendingMessages.clear();
            this.currentMessage = null;
        }
    }

    public final void showSpeechTip(String tip) {
        if (speechTipManager != null) {
            speechTipManager.speak(tip);
        }
    }

    /**
     * Reports speak state 3 to the bound SpeechService; any exception is caught and printed, so a
     * TTS begin callback never propagates it.
     */
    public final void ttsSpeakBegin() {
        try {
            SpeechWindowManager windowManager = SpeechWindowManager.getInstance();
            if (windowManager.serviceBound) {
                SpeechService service = windowManager.speechService;
                if (service != null) {
                    service.setSpeakState(3);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Re-arms listening first, then runs the tip manager's completion action, and finally reports
     * speak state 1 to the service.
     */
    public final void ttsSpeakCompleted() {
        if (this.isSpeechDialogShow() && EngineConstants.mAIUIState != 3) {
            wakeUp(false);
        }

        // The tip manager's aiuiManager field is used as a completion Runnable; a null value is
        // skipped.
        Runnable completeAction = (Runnable) speechTipManager.aiuiManager;
        if (completeAction != null) {
            completeAction.run();
        }
        try {
            SpeechWindowManager windowManager = SpeechWindowManager.getInstance();
            if (windowManager.serviceBound) {
                SpeechService service = windowManager.speechService;
                if (service != null) {
                    service.setSpeakState(1);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requires startListening to have set speechWindowManager, otherwise it throws a
     * NullPointerException.
     */
    public final void showSpeechWindow() {
        speechWindowManager.show();
    }

    /**
     * Entry point for each AIUI result event. It reads data[0].params.sub and content[0].cnt_id;
     * the payload itself is in the bundle as bytes under the cnt_id key and is decoded as UTF-8.
     * Any Throwable, including malformed JSON or missing bytes, plays the exception tip and
     * restarts recognition.
     */
    public final void processResult(String result, Bundle bundle) {
        // Replaced on every frame, including TTS frames.
        lastResult = new DiagSpeechCmdResult();
        try {
            JSONObject resultJson = new JSONObject(result);
            JSONObject data = resultJson.getJSONArray("data").getJSONObject(0);
            JSONObject params = data.getJSONObject("params");
            JSONObject content = data.getJSONArray("content").getJSONObject(0);
            // eos_rslt defaults to -1 and sid and tag to "" when the bundle lacks them.
            long eosRslt = bundle.getLong("eos_rslt", -1L);
            String sid = bundle.getString("sid", "");
            String tag = bundle.getString("tag", "");
            String sub = params.optString("sub");
            String cntId = content.optString("cnt_id");
            // A TTS frame either announces a URL (url == 1), which is only logged, or carries
            // audio that is forwarded with its tag and the whole result JSON.
            if ("tts".equals(sub)) {
                int url = content.optInt("url", 0);
                if (url == 1) {
                    String cntStr = new String(bundle.getByteArray(cntId), "utf-8");
                    CoreUtils.logDebug(TAG, "receive tts url: %s", cntStr);
                } else {
                    if (ttsController != null) {
                        ttsController.onTtsResult(tag, resultJson);
                    }
                }
            } else {
                // On a sid change the cache is cut to five intent names before this frame's result
                // is added; with seven names, overflow is 2, so the two oldest names leave
                // intentNames and their entries leave intentsByName.
                if (lastSid != sid) {
                    lastSid = sid;
                    // 缓存数量 5
                    SemanticCache cache = this.nlpCache;
                    int overflow = cache.intentNames.size() - 5;
                    if (overflow > 0) {
                        for (int index = 0; index < overflow; index++) {
                            String oldSid = cache.intentNames.remove(0);
                            cache.intentsByName.remove(oldSid);
                        }
                    }
                }

                String cntStr = new String(bundle.getByteArray(cntId), "utf-8");
                // An empty payload is logged and the frame is dropped without resetting
                // recognition.
                if (TextUtils.isEmpty(cntStr)) {
                    CoreUtils.logErrorTag(TAG, "cntStr is null");
                    return;
                }
                JSONObject cntJson = new JSONObject(cntStr);
                // sid and eos_rslt are copied into the payload so that cached results and later
                // messages carry them.
                cntJson.put("sid", sid);
                cntJson.put("eos_rslt", eosRslt);
                // cbm_meta.text is itself a JSON string; its object under the same sub key holds
                // the untrusted flag. The result is cached before that check, so untrusted results
                // still enter nlpCache but are never emitted.
                if ("cbm_semantic".equals(sub)) {
                    JSONObject cbmMeta = cntJson.optJSONObject("cbm_meta");
                    String textStr = cbmMeta.optString("text");
                    JSONObject cbmMetaJson = new JSONObject(textStr);
                    JSONObject contentSub = cbmMetaJson.optJSONObject(sub);
                    boolean untrusted = contentSub.optBoolean("untrusted", false);
                    JSONObject cbmSemantic = cntJson.optJSONObject(sub);
                    int status = cbmSemantic.optInt("status", -1);
                    SemanticCache.RawResult slot = new SemanticCache.RawResult(sid, sub, status, cntJson);
                    SemanticCache.Intent2 slot1 = this.nlpCache.addResult(slot);
                    if (untrusted) {
                        return;
                    }

                    // Only a nested semantic with rc 0 becomes pendingNlpMessage; the flag is then
                    // set on the cache entry returned above, and the v2 nlp branch tests that flag
                    // on the entry returned for its own frame.
                    String cbmSemanticText = cbmSemantic.optString("text", "");
                    CoreUtils.logDebug(TAG, "cbm_semantic text:", cbmSemanticText);
                    if (!TextUtils.isEmpty(cbmSemanticText)) {
                        try {
                            JSONObject cmSemantic = new JSONObject(cbmSemanticText);
                            int rc = cmSemantic.optInt("rc", -1);
                            if (rc == 0) {
                                this.pendingNlpMessage = new RawMessage(2, 1, cmSemantic.toString().getBytes(), null, eosRslt);
                                this.pendingNlpMessage.service = cmSemantic.optString("service", "");
                                this.pendingNlpMessage.sid = sid;
                                emitMessage(this.pendingNlpMessage);
                                slot1.flag = true;
                            }
                        } catch (JSONException ex) {
                            CoreUtils.logDebug(TAG, "cbm_semantic JSONException:", ex.getMessage());
                            ex.printStackTrace();
                        }
                    }
                } else if ("nlp".equals(sub)) {
                    // 获取自定义语义结果
                    if (cntJson.has("data")) {
                        processModelNlpResults(cntJson);
                    } else if (!cntJson.has("nlp")) {
                        JSONObject nlpLegacy = cntJson.optJSONObject("intent");
                        if (nlpLegacy != null && nlpLegacy.length() != 0) {
                            CoreUtils.logDebug(TAG, "nlp v1 cntJson:", cntJson);
                            dispatchNlpV1Intent(eosRslt, cntJson.toString());
                        }
                    } else {
                        JSONObject nlp = cntJson.optJSONObject("nlp");
                        int seq = nlp.getInt("seq");
                        int status = nlp.getInt("status");
                        String text = nlp.getString("text");
                        CoreUtils.logDebug(TAG, "nlp v2 text:", text, " seq:", seq, " status:", status);
                        // A v2 text that is itself an intent JSON is dispatched like a legacy
                        // frame and skips the cache and buffer.
                        if (text.startsWith("{\"intent\":")) {
                            dispatchNlpV1Intent(eosRslt, text);
                        } else {
                            SemanticCache.RawResult slot = new SemanticCache.RawResult(sid, sub, status, cntJson);
                            SemanticCache.Intent2 resu = this.nlpCache.addResult(slot);
                            // When the cache entry is flagged, the pending message is re-emitted
                            // with the cached values only if the "nlp" slot is confirmed; in
                            // either case the frame ends here.
                            if (resu.flag) {
                                SemanticCache.Slot nlpSlot = resu.slots.get("nlp");
                                boolean confirmed = nlpSlot.isConfirm;
                                if (confirmed) {
                                    JSONArray values = resu.values;
                                    this.pendingNlpMessage.msgData = values.toString().getBytes();
                                    this.emitMessage(this.pendingNlpMessage);
                                }
                                return;
                            } else {
                                // The first frame of a new session records its eos value, empties
                                // the buffer the same way as after a completed sentence, resets
                                // TTS and drops the previous pending message.
                                if (!this.lastSessionId.equals(sid)) {
                                    this.lastEosResult = eosRslt;
                                    this.lastSessionId = sid;
                                    TextSegmentBuffer buffer = this.sentenceBuffer;
                                    buffer.segments.clear();
                                    buffer.flushedIndex = -1;
                                    buffer.pending = new StringBuilder();
                                    this.ttsController.reset();
                                    this.pendingNlpMessage = null;
                                }

                                // Text reaches TTS as it arrives, with its seq and status, before
                                // any reordering.
                                this.ttsController.feed(text, seq, status);
                                TextSegmentBuffer.Segment seg = new TextSegmentBuffer.Segment(cntJson, text, seq, status);
                                // A non-null return means ordered segments are ready; the buffer's
                                // pending builder then holds all ordered text so far, and the
                                // first released segment supplies rc (default 0) and service.
                                List ordered = this.sentenceBuffer.addSegment(seg);
                                if (ordered != null) {
                                    String orderedText = this.sentenceBuffer.pending.toString();
                                    CoreUtils.logDebug(TAG, "nlp orderedText:", orderedText);
                                    // The first release creates the pending message with
                                    // lastEosResult; later releases only replace its cacheContent
                                    // and re-emit it.
                                    if (this.pendingNlpMessage == null) {
                                        TextSegmentBuffer.Segment firstSegment = (TextSegmentBuffer.Segment) ordered.get(0);
                                        JSONObject firstJson = firstSegment.json;
                                        int returnCode = firstJson.optInt("rc", 0);
                                        String service = firstJson.optString("service", "");
                                        this.pendingNlpMessage = new RawMessage(2, 1, null, orderedText, this.lastEosResult);
                                        this.pendingNlpMessage.returnCode = returnCode;
                                        this.pendingNlpMessage.service = service;
                                        this.pendingNlpMessage.sid = sid;
                                        this.emitMessage(this.pendingNlpMessage);
                                    } else {
                                        this.pendingNlpMessage.cacheContent = orderedText;
                                        this.emitMessage(this.pendingNlpMessage);
                                    }

                                    // When the buffer reports completion, the cached values become
                                    // msgData, the message is emitted once more, and the buffer is
                                    // emptied for the next sentence.
                                    if (this.sentenceBuffer.isComplete()) {
                                        if (this.pendingNlpMessage != null) {
                                            this.pendingNlpMessage.msgData = resu.values.toString().getBytes();
                                            this.emitMessage(this.pendingNlpMessage);
                                        }

                                        TextSegmentBuffer buffer = this.sentenceBuffer;
                                        buffer.segments.clear();
                                        buffer.flushedIndex = -1;
                                        buffer.pending = new StringBuilder();
                                    }

                                }
                            }
                        }
                    }
                } else if ("iat".equals(sub)) {
                    // isUseAIUI decides whether dictation frames use the AIUI layout (text object)
                    // or the older layout (data string with sid and cid).
                    if (isUseAIUI()) {
                        processIATResultV2(cntJson);
                    } else {
                        processIATResult(cntJson);
                    }
                }
            }
        } catch (Throwable ex) {
            CoreUtils.logErrorTag(TAG, "processResult exception:", ex.getMessage());
            ex.printStackTrace();
            TtsManager.getInstance().playReport(super.mContext.getString(R.string.speech_exception_tip));
            // Only a failed frame resets recognition; ordinary frames keep the current message and
            // the iat segments for the frames that follow.
            resetRecognition();
        }
    }

    /**
     * Emits any existing message one last time, clears every segment slot, and starts a fresh
     * message with empty text and msgData holding 0.0F as four big-endian bytes. Emitting the
     * fresh message shows nothing, because emitMessage skips empty text. It runs on wake-up events
     * and after a failed frame.
     */
    public final void resetRecognition() {
        wakeStartTime = System.currentTimeMillis();
        RawMessage previous = currentMessage;
        if (previous != null) {
            emitMessage(previous);
            currentMessage = null;
            pendingMessages.clear();
        }
        // The slots are cleared in place, so the array stays at 256 entries.
        for (int index = 0; index < iatSegments.length; index++) {
            iatSegments[index] = null;
        }
        RawMessage message = new RawMessage(1, 2, new byte[0], null, 0L);
        currentMessage = message;
        message.cacheContent = "";
        message.msgData = ByteBuffer.allocate(4).putFloat(0.0F).array();
        emitMessage(currentMessage);
    }

    /**
     * Builds dictation text for the non-AIUI layout and, on the first final frame of an utterance,
     * runs local command matching. Missing "sid" or "cid" throws JSONException, which
     * processResult turns into a reset.
     */
    public final void processIATResult(JSONObject cntJson) throws JSONException {
        CoreUtils.logDebug(TAG, "processIATResult cntJson:", cntJson.toString());
        String sid = cntJson.getString("sid");
        String cid = cntJson.getString("cid");
        // A new sid gets fresh slots and partial text; lastIatText is kept until new text replaces
        // it.
        if (!TextUtils.equals(sid, lastIatSid)) {
            iatSegments = new String[256];
            iatPartialText = "";
        }

        // Computed before lastCid is overwritten, so it compares against the previous frame.
        boolean isSameSegment = TextUtils.equals(cid, lastCid);
        lastIatSid = sid;
        lastCid = cid;
        String data = cntJson.optString("data");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject dataJson = new JSONObject(data);
        StringBuilder currentText = new StringBuilder();
        JSONArray wsArray = dataJson.optJSONArray("ws");
        boolean isLastSegment = dataJson.optBoolean("ls");
        //新的请求
        if (!isSameSegment && !isLastSegment) {
            recognitionResult = new DiagSpeechCmdResult();
        }

        int j;
        // The frame text is every cw[].w joined across ws[]; a missing ws or cw array throws a
        // NullPointerException, which ends in processResult's catch.
        for (int length = 0; length < wsArray.length(); ++length) {
            JSONArray cwArray = wsArray.optJSONObject(length).optJSONArray("cw");

            for (j = 0; j < cwArray.length(); ++j) {
                currentText.append(cwArray.optJSONObject(j).opt("w"));
            }
        }

        String voiceIAT;
        String pgs = dataJson.optString("pgs");
        // In "pgs" mode each frame writes its slot, and "rpl" then clears slots rg[0]..rg[1].
        // Example: sn 1 "open" and sn 2 "diag" give "opendiag"; then sn 3 "diagnosis" with rpl rg
        // [2,2] gives "opendiagnosis". Because the write comes first, a range that covers sn
        // erases the new text too.
        if (!TextUtils.isEmpty(pgs)) {
            int sn = dataJson.optInt("sn");
            iatSegments[sn] = currentText.toString();
            if ("rpl".equals(pgs)) {
                JSONArray rgArray = dataJson.optJSONArray("rg");
                int start = rgArray.getInt(0);
                int end = rgArray.getInt(1);

                for (j = start; j <= end; ++j) {
                    iatSegments[j] = null;
                }
            }

            StringBuilder builder = new StringBuilder();

            for (j = 0; j < iatSegments.length; ++j) {
                if (!TextUtils.isEmpty(iatSegments[j])) {
                    builder.append(iatSegments[j]);
                    // On the final frame the slots are emptied while they are read, so the next
                    // utterance starts blank.
                    if (isLastSegment) {
                        iatSegments[j] = null;
                    }
                }
            }
            voiceIAT = builder.toString();
        } else {
            // Without "pgs", a non-final frame only replaces the partial text and emits nothing.
            // The final text is the partial plus this frame, for example "open" then "diagnosis"
            // giving "opendiagnosis".
            if (!isLastSegment) {
                iatPartialText = currentText.toString();
                return;
            }

            voiceIAT = android.os.StringBuilderHelper.newBuilder("").append(iatPartialText).append(currentText).toString();
        }
        CoreUtils.logDebug(TAG, "processIATResult voiceIAT:", voiceIAT);
        // Shows the text and broadcasts it with the "sttMsg" extra; currentMessage must exist here
        // or this throws.
        if (!TextUtils.isEmpty(voiceIAT)) {
            lastIatText = voiceIAT;
            currentMessage.cacheContent = voiceIAT;
            nlpStartTime = System.currentTimeMillis();

            // 显示内容 用户执行的内容
            emitMessage(currentMessage);
            Intent voiceIntent = new Intent("send_stt_msg_to_h5");
            voiceIntent.putExtra("sttMsg", voiceIAT);
            super.mContext.sendBroadcast(voiceIntent);
        }

        // Runs only on the first final frame after a non-final one and only with non-empty text. A
        // result of -1 means no match, unless isTextHandled claims the text, which sets the result
        // to 0; 0 is logged as success.
        if (isLastSegment && !this.isLastSegment && !TextUtils.isEmpty(lastIatText)) {
            nlpEndTime = System.currentTimeMillis();
            recognitionResult = SpeechCmdController.getInstance().handleSpeech(lastIatText);
            if (recognitionResult.getResult() != -1) {
                this.onNlpResult(mContext, recognitionResult, lastIatText);
            } else if (this.isTextHandled(lastIatText)) {
                recognitionResult.setResult(0);
            }

            int resultCode = recognitionResult.getResult();
            CoreUtils.logInfo(TAG, "用户原始指令:", lastIatText, " ,匹配结果:", resultCode == 0 ? "成功" : "失败");
        }

        this.isLastSegment = isLastSegment;
    }

    /**
     * Subclass hook; returning true marks unmatched text as handled, and the default claims
     * nothing.
     */
    public boolean isTextHandled(String text) {
        return false;
    }

    /**
     * Subclass hook called with each successful local match; the default does nothing.
     */
    public void onNlpResult(Context context, DiagSpeechCmdResult result, String text) {
    }

    public final boolean isUseAIUI() {
        return DeviceUtils.isAiuiEnabled();
    }

    /**
     * True only on Pad13 or Pad10 devices.
     */
    public final boolean isSupportFourMicDevice() {
        if (!DeviceChecks.isPad13() && !DeviceChecks.isPad10()) {
            int padType = DeviceChecks.padType;
            return false;
        }
        return true;
    }

    public final boolean isSupport64Bit() {
        return DeviceUtils.is64BitDevice();
    }

    public final String getAIUISerialNo(Context context) {
        return AiuiUtil.getDeviceSn(context);
    }

    /**
     * Returns null when the system recorder is used or when the device is neither Pad13 nor Pad10;
     * an exact Build.MODEL match picks the CN value, and anything else picks EN.
     */
    public final PadModelWithLowCase getPadModelWithLowCase() {
        if (!isSystemRecord()) {
            if (DeviceChecks.isPad13()) {
                if (Build.MODEL.equals("AI_System_CN_P13_03")) {
                    return PadModelWithLowCase.ai_system_cn_p13_03;
                } else {
                    return PadModelWithLowCase.ai_system_en_p13_03;
                }
            }
            int padType = DeviceChecks.padType;
            if (DeviceChecks.isPad10()) {
                if (Build.MODEL.equals("AI_System_CN_P10_04")) {
                    return PadModelWithLowCase.ai_system_cn_p10_04;
                } else {
                    return PadModelWithLowCase.ai_system_en_p10_04;
                }
            }
        }
        return null;
    }

    /**
     * False only when the four-mic library is loaded and the device supports it; every other case
     * uses system recording.
     */
    public final boolean isSystemRecord() {
        if (EngineConstants.isLoadFourMicLib && isSupportFourMicDevice()) {
            CoreUtils.logDebug(TAG, "isSystemRecord:", "false");
            return false;
        } else {
            CoreUtils.logDebug(TAG, "isSystemRecord:", "true");
            return true;
        }
    }

    /**
     * Handles a model NLP frame, but only the one marked "last". The data string is parsed with
     * Gson. The result is skipped when local matching already succeeded on the same question,
     * compared case-insensitively. Otherwise it dispatches by intent name, and any failure falls
     * back to dispatchLastVoiceText.
     */
    public final void processModelNlpResults(JSONObject cntJson) {

        try {
            boolean isLast = cntJson.optBoolean("last", false);
            if (!isLast) {
                return;
            }
            nlpEndTime = System.currentTimeMillis();
            String nlpTime = String.valueOf(AiuiUtil.elapsedSeconds(nlpStartTime, nlpEndTime));
            CoreUtils.logDebug(TAG, "模型NLP语义结果获取耗时：", nlpTime + "秒");

            String dataJson = cntJson.optString("data", "");
            if (!TextUtils.isEmpty(dataJson)) {
                Gson gson = new Gson();
                CoreUtils.logDebug(TAG, "processModelNlpResults1 dataJson:", dataJson);

                ModelNlpData modelNlpData = gson.fromJson(dataJson, ModelNlpData.class);
                if (modelNlpData != null) {
                    CoreUtils.logDebug(TAG, "processModelNlpResults1 modelNlpData.toString():", modelNlpData.toString());
                    String intent = modelNlpData.getIntent();
                    String answer = modelNlpData.getAnswer();
                    String question = modelNlpData.getQuestion();
                    CoreUtils.logInfo("devuser", "用户原始输入指令:" + question);
                    // Prevents a command from running twice when local matching already handled
                    // the same utterance.
                    if (question != null && lastIatText != null && recognitionResult != null && question.equalsIgnoreCase(lastIatText) && recognitionResult.getResult() != -1) {
                        return;
                    }
                    SemanticInfo answerJson = null;
                    // answer and slots are optional extra JSON strings; an IllegalStateException
                    // while parsing them only leaves that value null, and any other exception
                    // reaches the outer catch.
                    if (!TextUtils.isEmpty(answer)) {
                        try {
                            answerJson = gson.fromJson(answer, SemanticInfo.class);
                            CoreUtils.logDebug(TAG, "processModelNlpResults1 answer.toString():", answerJson.toString());
                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                            CoreUtils.logErrorTag(TAG, "processModelNlpResults1 get answer Exception:", ex.getMessage());

                        }
                    }
                    SlotList originEntities = null;
                    // slots are read from the raw data JSON through JsonUtils2 rather than from
                    // ModelNlpData.
                    String slots = JsonUtils2.getStringField(dataJson, "slots");
                    if (!TextUtils.isEmpty(slots)) {
                        try {
                            originEntities = gson.fromJson(slots, SlotList.class);
                            CoreUtils.logDebug(TAG, "processModelNlpResults1 originEntities.toString():", originEntities.toString());
                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                            CoreUtils.logErrorTag(TAG, "processModelNlpResults1 get originEntities Exception:", ex.getMessage());
                        }
                    }
                    // Without an intent, the current dictation text takes precedence over the
                    // model's question, and nothing runs if both are empty.
                    if (TextUtils.isEmpty(intent)) {
                        RawMessage currentIAT = this.currentMessage;
                        if (currentIAT != null && currentIAT.fromType == 1) {
                            question = currentIAT.cacheContent;
                        }
                        if (StringUtils.isEmpty(question)) {
                            return;
                        }
                        dealOtherCmd(question);
                        return;
                    } else {
                        if ("OpenRoutineMenu".equals(intent)) {
                            SlotList temp = AiuiUtil.pickSlots(originEntities, answerJson, true);
                            dealCommonCmd(temp != null ? temp.getRoutineMenu() : "", question);
                            return;
                        } else if ("OpenSpecialMenu".equals(intent)) {
                            SlotList temp = AiuiUtil.pickSlots(originEntities, answerJson, false);
                            String specialMenu = "";
                            if (temp != null) {
                                specialMenu = temp.getSpecialMenu();
                            }
                            dealDiagnoseSoftCmd(question, specialMenu, specialMenu, "");
                            return;
                        } else if ("OpenUpdateBrandSpecificMenu".equals(intent)) {
                            SlotList temp = AiuiUtil.pickSlots(originEntities, answerJson, true);
                            if (temp == null) {
                                return;
                            }
                            // The service type maps to a brand code, case-insensitively, with "PC"
                            // as the default. For example "Electric Vehicle" gives "EV" and an
                            // unknown value stays "PC".
                            String brandType = "PC";
                            String serviceType = temp.getServiceType();
                            if (!TextUtils.isEmpty(serviceType)) {
                                switch (serviceType.toLowerCase()) {
                                    case "motorcycle":
                                        brandType = "MC";
                                        break;
                                    case "commercial vehicle":
                                        brandType = "HD";
                                        break;
                                    case "battery pack":
                                        brandType = "BP";
                                        break;
                                    case "electric vehicle":
                                        brandType = "EV";
                                        break;
                                    case "immobilizer":
                                        brandType = "IMMO";
                                        break;
                                }
                            }
                            String brand = temp.getBrand();
                            String operation = temp.getOperation();
                            // The operation is checked against the diagnose list first and the
                            // upgrade list second; when neither matches, control leaves the branch
                            // and reaches the dispatchLastVoiceText call after the intent chain.
                            if (SpeechCmdController.getInstance().matchesAny(SpeechCmdLists.DIAG_OPERATIONS, operation)) {
                                this.dealDiagnoseSoftCmd(question, "", brand, brandType);
                                return;
                            } else if (AiuiUtil.matchesResourceCommand(operation, com.zenmeno.core.R.array.speech_upgrade_center, false)) {
                                this.dealUpdateSoftCmd(brand);
                                return;
                            }
                        } else if ("OpenMenuWithVehicleSystem".equals(intent)) {
                            SlotList temp = AiuiUtil.pickSlots(originEntities, answerJson, false);
                            if (temp != null) {
                                String vehicleSystem = temp.getVehicleSystem();
                                String carName = question;
                                // When MainActivity.O is set, the whole question is passed as the
                                // car name; otherwise the vehicle system slot is passed.
                                if (!MainActivity.O) {
                                    carName = vehicleSystem;
                                }
                                String vehicleMenu = temp.getVehicleMenu();
                                this.dealDiagnoseCmd(vehicleMenu, vehicleSystem, "", carName);
                            }
                            return;
                        } else {
                            this.dealOtherCmd(question);
                            return;
                        }
                    }
                }
            }
            // Reached when data is empty, when Gson returns null, or when a brand-menu operation
            // matched neither list.
            dispatchLastVoiceText();
        } catch (Exception e) {
            e.printStackTrace();
            CoreUtils.logErrorTag(TAG, "processModelNlpResults Exception:", e.getMessage());
            dispatchLastVoiceText();
        }
    }

    /**
     * Dispatches a legacy intent. A category without a dot sends each slot's normValue, or the
     * whole text when there are no semantic items, to dealOtherCmd. A dotted category is split at
     * the first dot and handled by its second part. Every non-empty intent is emitted afterwards,
     * and lastIatText is always emptied.
     */
    public final void dispatchNlpV1Intent(long eosRslt, String nlpIntent) throws JSONException, RequestException {
        JSONObject nlpIntentJson = new JSONObject(nlpIntent);
        JSONObject intent = nlpIntentJson.optJSONObject("intent");
        if (intent != null && intent.length() != 0) {
            this.nlpEndTime = System.currentTimeMillis();
            String nlpTime = String.valueOf(AiuiUtil.elapsedSeconds(nlpStartTime, nlpEndTime));
            CoreUtils.logDebug(TAG, "AIUI技能数据获取耗时：", nlpTime + "秒");
            JsonParser parser = JsonParser.getInstance();
            SemanticResult intentData = parser.fromJson(intent.toString(), SemanticResult.class);
            CoreUtils.logDebug(TAG, "nlp v2 intentData:", intentData != null ? intentData.toString() : "null");
            if (intentData != null) {
                String category = intentData.getCategory();
                // An empty category counts as the no-dot case here.
                boolean isPointCategory = StringUtils.isEmpty(category) || !category.contains(".");
                if (isPointCategory) {
                    List<SemanticItem> semantic = intentData.getSemantic();
                    if (semantic != null && !semantic.isEmpty()) {
                        Iterator<SemanticItem> itemIterator = semantic.iterator();

                        while (itemIterator.hasNext()) {
                            SemanticItem item = itemIterator.next();
                            List<SemanticSlot> semanticSlots = item.getSlots();
                            if (semanticSlots != null && !semanticSlots.isEmpty()) {
                                Iterator<SemanticSlot> slotIterator = semanticSlots.iterator();

                                while (slotIterator.hasNext()) {
                                    SemanticSlot slot = slotIterator.next();
                                    this.dealOtherCmd(slot.getNormValue());
                                }
                            }
                        }
                    } else {
                        this.dealOtherCmd(intentData.getText());
                    }
                } else {
                    // Example: "ABC.YZ_AppDiag" gives prefix "ABC" and type "YZ_AppDiag". A prefix
                    // that "IFLYTEK" ends with, such as "IFLYTEK" itself, goes to the fallback
                    // instead.
                    String[] split = category.split("\\.", 2);
                    if (split != null && split.length == 2) {
                        if (!"IFLYTEK".endsWith(split[0])) {
                            String type = split[1];
                            List<SemanticItem> semanticItems = intentData.getSemantic();
                            // A dotted category with no semantic items dispatches nothing, but the
                            // intent is still emitted below.
                            if (semanticItems != null && !semanticItems.isEmpty()) {
                                // PopupTest is handled as a button command only while
                                // ListenerRegistry has pending entries; otherwise it goes down the
                                // normal chain and ends in the fallback.
                                if (!"PopupTest".equals(type) || ListenerRegistry.getInstance().pending.isEmpty()) {
                                    if ("YZ_AppDiag".equals(type)) {
                                        String input = "";
                                        Iterator<SemanticItem> itemIterator = semanticItems.iterator();

                                        while (itemIterator.hasNext()) {
                                            SemanticItem item = itemIterator.next();
                                            String intentType = item.getIntent();
                                            if ("AppFuncDiag".equals(intentType)) {
                                                // input is shared across items, so an OpenCarType
                                                // item passes whatever an earlier AppFuncDiag item
                                                // stored, or "" when none did.
                                                input = AiuiUtil.getSpeechSlotValue(intentData, intentType, "AppFunc", true);
                                                this.dealCommonCmd(input, intentData.getText());
                                            } else if ("OpenCarType".equals(intentType)) {
                                                String carName = AiuiUtil.getSpeechSlotValue(intentData, intentType, "carType", true);
                                                String resetSoftId = AiuiUtil.getSpeechSlotValue(intentData, intentType, "SpecialFunc", true);
                                                String softType = AiuiUtil.getSpeechSlotValue(intentData, intentType, "carClass", true);
                                                // When a SpecialFunc slot exists, the car name is
                                                // replaced with that slot's value read with the
                                                // false flag.
                                                if (!StringUtils.isEmpty(resetSoftId)) {
                                                    carName = AiuiUtil.getSpeechSlotValue(intentData, intentType, "SpecialFunc", false);
                                                }

                                                CoreUtils.logDebug(TAG, "通用技能打开车型软件:", intentType, " carName:", carName, " resetSoftId:", resetSoftId, android.os.StringConcatHelper.concat(",softType:", softType));
                                                this.dealDiagnoseSoftCmd(input, resetSoftId, carName, softType);
                                            } else if ("UPdateCarSoft".equals(intentType)) {
                                                String carName = AiuiUtil.getSpeechSlotValue(intentData, intentType, "carType", true);
                                                AiuiUtil.getSpeechSlotValue(intentData, intentType, "carClass", true);
                                                this.dealUpdateSoftCmd(carName);
                                                CoreUtils.logDebug(TAG, "通用技能升级车型软件:", intentType, " carName:", carName);
                                            }
                                        }
                                    } else if ("VehicleDiag0108".equals(type)) {
                                        Iterator<SemanticItem> itemIterator = semanticItems.iterator();

                                        while (itemIterator.hasNext()) {
                                            SemanticItem item = itemIterator.next();
                                            String intentType = item.getIntent();
                                            // Items other than OperDiagSysFunc and OperDiagSys are
                                            // skipped.
                                            if (!"OperDiagSysFunc".equals(intentType) && !"OperDiagSys".equals(intentType)) {
                                                continue;
                                            }

                                            String diagSys = AiuiUtil.getSpeechSlotValue(intentData, intentType, "DiagSys", true);
                                            String carName = AiuiUtil.getSpeechSlotValue(intentData, intentType, "DiagSys", false);
                                            if (MainActivity.O) {
                                                carName = intentData.getText();
                                            }

                                            String diagSubFunc = "";
                                            String template = item.getTemplate();
                                            // For this template the sub-function is the two slot
                                            // values joined, for example "read" and "trouble"
                                            // giving "readtrouble"; other templates use the
                                            // DiagSubFunc slot.
                                            if ("{ReadAndWrite}{DiagSys}{TroubleOrData}".equals(template)) {
                                                String readAndWrite = AiuiUtil.getSpeechSlotValue(intentData, intentType, "ReadAndWrite", true);
                                                String dataType = AiuiUtil.getSpeechSlotValue(intentData, intentType, "TroubleOrData", true);
                                                diagSubFunc = android.os.StringConcatHelper.concat(readAndWrite, dataType);
                                            } else {
                                                diagSubFunc = AiuiUtil.getSpeechSlotValue(intentData, intentType, "DiagSubFunc", true);
                                            }

                                            CoreUtils.logDebug(TAG, "diagnose function functionName:", diagSubFunc, " sysName:", diagSys);
                                            this.dealDiagnoseCmd(diagSubFunc, diagSys, "", carName);
                                        }
                                    } else {
                                        this.dispatchLastVoiceText();
                                    }

                                } else {
                                    Iterator<SemanticItem> itemIterator = semanticItems.iterator();

                                    while (itemIterator.hasNext()) {
                                        SemanticItem item = itemIterator.next();
                                        String intentType = item.getIntent();
                                        // Only TestButtonName items produce a dialog command,
                                        // using the ButtonName slot.
                                        if ("TestButtonName".equals(intentType)) {
                                            String buttonName = AiuiUtil.getSpeechSlotValue(intentData, intentType, "ButtonName", false);
                                            this.dealDialogCmd(buttonName);
                                        }
                                    }

                                }
                            }
                        } else {
                            this.dispatchLastVoiceText();
                        }
                    }
                }
            }

            String nlpV1IntentStr = intent.toString();
            CoreUtils.logDebug(TAG, "nlp v2 intentJsonStr:", nlpV1IntentStr);
            this.emitMessage(new RawMessage(2, 1, nlpV1IntentStr.getBytes(), null, eosRslt));
        } else {
            this.dispatchLastVoiceText();
        }

        // Emptied so that dispatchLastVoiceText cannot reuse this utterance's text later.
        this.lastIatText = "";
    }

    /**
     * Fallback that sends the dictation message's text, or lastIatText when that text is empty, to
     * dealOtherCmd. It does nothing when both are empty or when the current message is absent or
     * not fromType 1.
     */
    public final void dispatchLastVoiceText() {
        RawMessage currentIat = this.currentMessage;
        if (currentIat != null && currentIat.fromType == 1) {
            String orderedText = currentIat.cacheContent;
            if (StringUtils.isEmpty(orderedText)) {
                if (TextUtils.isEmpty(this.lastIatText)) {
                    return;
                }

                orderedText = this.lastIatText;
            }

            this.dealOtherCmd(orderedText);
        }
    }

    /**
     * AIUI-layout dictation. It never resets slots by session; slots are cleared only by
     * resetRecognition or when read on a final frame. No command matching happens here.
     */
    public final void processIATResultV2(JSONObject cntJson) throws JSONException {
        if (this.currentMessage == null) {
            return;
        }

        CoreUtils.logDebug(TAG, "processIATResult cntJson:", cntJson.toString());
        JSONObject text = cntJson.optJSONObject("text");
        StringBuilder currentText = new StringBuilder();
        JSONArray wsArray = text.optJSONArray("ws");
        boolean isLastSegment = text.optBoolean("ls");

        int j;
        for (int length = 0; length < wsArray.length(); ++length) {
            JSONArray cwArray = wsArray.optJSONObject(length).optJSONArray("cw");

            for (j = 0; j < cwArray.length(); ++j) {
                currentText.append(cwArray.optJSONObject(j).opt("w"));
            }
        }

        String voiceIAT = "";
        String pgs = text.optString("pgs");
        if (!TextUtils.isEmpty(pgs)) {
            int sn = text.optInt("sn");
            this.iatSegments[sn] = currentText.toString();
            if ("rpl".equals(pgs)) {
                JSONArray rgArray = text.optJSONArray("rg");
                int start = rgArray.getInt(0);
                int end = rgArray.getInt(1);

                for (j = start; j <= end; ++j) {
                    this.iatSegments[j] = null;
                }
            }

            StringBuilder builder = new StringBuilder();

            for (j = 0; j < this.iatSegments.length; ++j) {
                if (!TextUtils.isEmpty(this.iatSegments[j])) {
                    builder.append(this.iatSegments[j]);
                    if (isLastSegment) {
                        this.iatSegments[j] = null;
                    }
                }
            }

            voiceIAT = builder.toString();
        } else {
            // Without "pgs", empty frames are ignored and new text is appended to the message's
            // existing text, for example "open" plus "diag" giving "opendiag".
            if (TextUtils.isEmpty(currentText)) {
                return;
            }

            String pre = "";
            if (!TextUtils.isEmpty(this.currentMessage.cacheContent)) {
                pre = this.currentMessage.cacheContent;
            }

            voiceIAT = pre + currentText;
        }

        CoreUtils.logDebug(TAG, "processIATResult voiceIAT 2:", voiceIAT);
        if (!TextUtils.isEmpty(voiceIAT)) {
            this.lastIatText = voiceIAT;
            this.currentMessage.cacheContent = voiceIAT;
            this.nlpStartTime = System.currentTimeMillis();
            this.emitMessage(this.currentMessage);
            Intent voiceIntent = new Intent("send_stt_msg_to_h5");
            voiceIntent.putExtra("sttMsg", voiceIAT);
            super.mContext.sendBroadcast(voiceIntent);
        }

    }

    /**
     * Set after the wake-up words tip is shown so that the next dictation tip does not overwrite
     * it; one qualifying message consumes it.
     */
    public boolean suppressNextTip = false;

    /**
     * Only displays text. It shows a tip for fromType 1 messages with non-empty text, and in a
     * Chinese locale only up to 15 characters. For example, 16 Chinese characters are not shown,
     * while any length shows in other languages. Suppression is consumed only by a message that
     * would have been shown.
     */
    public final void emitMessage(RawMessage currentIAT) {
        if (currentIAT != null) {
            String cachedMsg = currentIAT.cacheContent;
            // 显示的内容
            boolean isChinese = LocaleUtils.getLanguage2().equalsIgnoreCase("zh");
            if (!StringUtils.isEmpty(cachedMsg) && (isChinese && cachedMsg.length() <= 15 || !isChinese)) {
                if (currentIAT.fromType == 1) {
                    if (!suppressNextTip) {
                        this.speechWindowManager.showTip(cachedMsg);
                    } else {
                        suppressNextTip = false;
                    }
                }
            }
        }
    }

    public SpeechManager2(Context context) {
        super(context);
    }

    /**
     * A shared listener instance, so repeated requests register the same object.
     */
    public AudioFocusListener audioFocusListener = AudioFocusListener.instance;

    /**
     * Fetches the AudioManager once and requests permanent focus on the music stream; a refusal is
     * only logged.
     */
    public final void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) super.mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (this.audioManager != null) {
            CoreUtils.logInfo(TAG, "Request audio focus");
            int focusResult = this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (focusResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                CoreUtils.logInfo(TAG, "request audio focus fail. ", focusResult);
            }
        }
    }

    /**
     * Acts only when time exceeds 3. The guide shows when it has been stored fewer than 5 times,
     * speech is enabled and it has not appeared in this instance. A random close word is chosen,
     * with the default string if the array is empty. The stored count then rises, so a count of 4
     * shows it once more and then never again.
     */
    public final void processVadBosTimeout(int time) {
        if (time > 3) {
            Context context = super.mContext;
            VoiceSettingDialog settingDialog = AudioVolumeHelper.voiceSettingDialog;
            boolean showGuide = PreferenceStore.of(context).getInt("close_word_guide_times", 0) < 5
                    && DeviceUtils.isSpeechEnabled(context);
            if (showGuide && !this.closeWordGuideShown) {
                this.closeWordGuideShown = true;
                List closeWords = Arrays.asList(super.mContext.getResources().getStringArray(com.zenmeno.core.R.array.speech_close_xz));
                String closeWord = super.mContext.getString(R.string.speech_close_word_default);
                if (closeWords != null && !closeWords.isEmpty()) {
                    int index = (new Random()).nextInt(closeWords.size());
                    closeWord = (String) closeWords.get(index);
                }

                // The chosen word is wrapped in double quotes before being formatted into the tip,
                // and the tip is both spoken and shown.
                String tip = super.mContext.getString(R.string.speech_close_word_guide_tip, android.os.ViewHelper.concatThree("\"", closeWord, "\""));
                this.showSpeechTip(tip);
                this.speechWindowManager.showTip(tip);
                Context guideContext = super.mContext;
                int count = PreferenceStore.of(guideContext).getInt("close_word_guide_times", 0);
                PreferenceStore.of(guideContext).putInt("close_word_guide_times", count + 1);
            }
        }
    }

    /**
     * Drops errors when DeviceUtils.isRapidCall(1500L) reports true. Codes 10200 to 10215 are
     * logged as network warnings only. Other codes reset TTS when eventInfo mentions tts, and map
     * to a message that is only logged here, for example 20006 giving its string plus
     * "（errorCode=20006）".
     */
    public final void processError(int errorCode, String eventInfo) {
        boolean isErrorWakeup = DeviceUtils.isRapidCall(1500L);
        if (!isErrorWakeup) {
            if (errorCode >= 10200 && errorCode <= 10215) {
                CoreUtils.logErrorTag(TAG, "AIUI Network Warning %d, Don't Panic", errorCode);
            } else {
                if (!TextUtils.isEmpty(eventInfo) && eventInfo.contains("tts")) {
                    if (this.ttsController != null) {
                        this.ttsController.reset();
                    }
                }
                String errorMsg = "";
                switch (errorCode) {
                    case 10120:
                        errorMsg = super.mContext.getString(R.string.aiui_error_code_10120);
                        break;
                    case 11200:
                        errorMsg = super.mContext.getString(R.string.aiui_error_code_11200);
                        break;
                    case 20006:
                        errorMsg = super.mContext.getString(R.string.aiui_error_code_20006);
                        break;
                    case 600002:
                        errorMsg = super.mContext.getString(R.string.aiui_error_code_600002);
                        break;
                    case 600022:
                        errorMsg = super.mContext.getString(R.string.aiui_error_code_600022);
                        break;
                    case 600100:
                        errorMsg = super.mContext.getString(R.string.aiui_error_code_600100);
                        break;
                    // Unlisted codes use the generic exception text.
                    default:
                        errorMsg = super.mContext.getString(R.string.speech_exception_tip);
                }
                errorMsg = errorMsg + "（errorCode=" + errorCode + "）";
                CoreUtils.logErrorTag(TAG, "processError errorMsg:", errorMsg);

            }
        }
    }

    /**
     * Reads the keyword from the ivw_result JSON string nested in the event; a parse failure
     * leaves it empty. The window is still shown and recognition restarted. A keyword queues the
     * wake-up words tip at once and the spoken greeting at 500 ms, and the wake-up callback always
     * runs at 1000 ms.
     */
    public final void processWakeupEvent(String eventInfo) {
        String keyword = "";
        if (eventInfo != null && !eventInfo.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(eventInfo);
                String ivwResult = jsonObject.getString("ivw_result");
                JSONObject ivwJsonObject = new JSONObject(ivwResult);
                keyword = ivwJsonObject.getString("keyword");
                if (!StringUtils.isEmpty(keyword)) {
                    messageHandler.sendEmptyMessage(MSG_SPEECH_WAKE_UP_WORDS);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                CoreUtils.logErrorTag(TAG, "EVENT_WAKEUP JSONException:", ex.getMessage());
                keyword = "";
            }
        }
        // Missing network only shows a toast; wake-up handling continues.
        if (!DeviceModelUtils.hasNetwork(super.mContext)) {
            ToastUtils.show(super.mContext, R.string.common_network_unavailable);
        }

        Intent volumeIntent = new Intent("action_speech_adjust_volume");
        super.mContext.sendBroadcast(volumeIntent);
        this.speechWindowManager.show();
        if (!TextUtils.isEmpty(keyword)) {
            CoreUtils.logInfo(TAG, "本次唤醒词为：", keyword);
            this.messageHandler.sendEmptyMessageDelayed(MSG_SPEECH_TIP, 500L);
        }

        Message toUiWakeupMsg = this.messageHandler.obtainMessage(MSG_SPEECH_WAKEUP, keyword != null ? keyword : "");
        this.messageHandler.sendMessageDelayed(toUiWakeupMsg, 1000L);

        this.resetRecognition();
    }

    /**
     * Queues the same three timed messages as processWakeupEvent, but does not show the window,
     * broadcast the volume action or restart recognition.
     */
    public final void onWakeup(int angle, int beam, int score, String keyword) {
        CoreUtils.logDebug(TAG, "唤醒成功,angle:", angle, " beam:", beam, " score=", score, " 唤醒词", keyword);
        this.messageHandler.sendEmptyMessage(MSG_SPEECH_WAKE_UP_WORDS);
        this.messageHandler.sendEmptyMessageDelayed(MSG_SPEECH_TIP, 500L);
        Message toUiWakeupMsg = this.messageHandler.obtainMessage(MSG_SPEECH_WAKEUP, keyword == null ? "" : keyword);
        this.messageHandler.sendMessageDelayed(toUiWakeupMsg, 1000L);
    }

    /**
     * Encodes the seconds since wake-up as a four-byte float, for example 2500 ms giving 2.5F;
     * emitMessage then only displays text.
     */
    public final void dealMsgOnSleep() {
        if (this.currentMessage != null) {
            this.currentMessage.msgData = ByteBuffer.allocate(4).putFloat((System.currentTimeMillis() - this.wakeStartTime) / 1000.0F).array();
            this.emitMessage(this.currentMessage);
        }
    }

    /**
     * Clearing the callback stops a wake-up message that is already queued from running it.
     */
    public final void wakeUpAndReset(boolean isWriteConfig) {
        super.wakeUp(isWriteConfig);
        this.wakeupCallback = null;
    }

    /**
     * Sends an AIUIMessage of type 8 with empty parameters, then closes the window only on
     * request.
     */
    public final void resetWakeUp(boolean isCloseSpeechWindow) {
        sendMessage(new AIUIMessage(8, 0, 0, "", null));
        if (isCloseSpeechWindow) {
            this.closeSpeechWindow();
        }

        CoreUtils.logDebug(TAG, "resetWakeUp isCloseSpeechWindow:", isCloseSpeechWindow);
    }

    @Override
    public final void startTextNlp(String text) {
        super.startTextNlp(text);
        // Timing starts after the parent call so that the later duration log measures from here.
        this.nlpStartTime = System.currentTimeMillis();
    }

    /**
     * Stops early when speech is disabled or agent initialisation fails, which leaves the working
     * fields null. Otherwise it creates the shared cache, a buffer with minLength 20 and a TTS
     * controller with priority 10. It then wires the tip manager and window manager and switches
     * non-Chinese locales to the "EnglishVer06" scene. Recording starts last, after everything it
     * feeds is ready.
     */
    public final void startListening() {

        if (!DeviceUtils.isSpeechEnabled(super.mContext)) {
            return;
        }
        boolean initRet = initAIUIAgent();
        if (!initRet) {
            return;
        }
        if (SemanticCache.instance == null) {
            SemanticCache.instance = new SemanticCache();
        }
        this.nlpCache = SemanticCache.instance;
        TextSegmentBuffer buffer = new TextSegmentBuffer();
        buffer.minLength = 20;

        this.sentenceBuffer = buffer;

        TtsController controller = new TtsController(this.ttsCallback);
        controller.priority = 10;
        this.ttsController = controller;

        this.speechTipManager = TtsManager.getInstance();
        addObserveForLiveAIUIEvent();
        this.speechTipManager.implement = this;
        this.speechWindowManager = SpeechWindowManager.getInstance();
        if (!LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
            this.switchSceneByLanguage("EnglishVer06");
        }
        startRecord();
    }

    /**
     * Builds {"header":{"language":"en_us"},"global":{"scene":scene}} and passes it to the engine;
     * the language is en_us whatever scene is given, and failures are only logged.
     */
    private void switchSceneByLanguage(String scene) {
        try {
            JSONObject ex = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("language", "en_us");
            ex.put("header", params);
            JSONObject globalParams = new JSONObject();
            globalParams.put("scene", scene);
            ex.put("global", globalParams);
            AiuiEngine.MSG_setParam(ex.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            CoreUtils.logErrorTag(TAG, "switchSceneByLanguage Exception:", ex.getMessage());
        }

    }

    /**
     * What codes the handler switches on; all three are queued by the wake-up methods.
     */
    static final int MSG_SPEECH_WAKE_UP_WORDS = 1002;
    static final int MSG_SPEECH_TIP = 1001;
    static final int MSG_SPEECH_WAKEUP = 1003;

    /**
     * The Handler uses the looper of the thread that constructs this manager. dispatchMessage runs
     * the normal handling first, then the switch; MSG_SPEECH_TIP falls through to default, which
     * only breaks.
     */
    @SuppressLint({"HandlerLeak"})
    public final Handler messageHandler = new Handler() {
        @Override
        public final void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what) {
                case MSG_SPEECH_WAKEUP:
                    if (SpeechManager2.this.wakeupCallback != null) {
                        String text = (String) msg.obj;
                        SpeechManager2.this.wakeupCallback.onFinish();
                    }
                    break;
                case MSG_SPEECH_WAKE_UP_WORDS:
                    // 主动展示唤醒词
                    SpeechManager2.this.speechWindowManager
                            .showTip(SpeechManager2.this.mContext.getString(R.string.speech_wake_up_words));
                    // Makes emitMessage skip the next dictation tip so that the wake-up words stay
                    // visible.
                    suppressNextTip = true;
                    break;
                case MSG_SPEECH_TIP:
                    SpeechManager2.this.wakeUPVoiceTip();
                default:
                    break;
            }

        }
    };


    /**
     * Bridges TtsController events to the begin and completion handlers above; TTS errors are only
     * logged.
     */
    public final TtsController.TtsCallback ttsCallback = (new TtsController.TtsCallback() {
        public void onTtsBegin() {
            SpeechManager2.this.ttsSpeakBegin();
        }

        public void onTtsEnd() {
            SpeechManager2.this.ttsSpeakCompleted();
        }

        public void onTtsError(int code, String desc) {
            CoreUtils.logDebug(SpeechManager2.TAG, "TTS error :: ", code, desc);
        }
    });


    /**
     * Picks one of four greetings at random and always speaks it; only the first greeting also
     * appears in the window, so index 2, for example, is spoken only.
     */
    public final void wakeUPVoiceTip() {
        String[] helloText = new String[]{
                super.mContext.getString(R.string.speech_wake_up_tip1),
                super.mContext.getString(R.string.speech_wake_up_tip2),
                super.mContext.getString(R.string.speech_wake_up_tip3),
                super.mContext.getString(R.string.speech_wake_up_tip4),
        };
        Random rand = new Random();
        int index = rand.nextInt(helloText.length);
        String helloString = helloText[index];
        if (index == 0) {
            this.speechWindowManager.showTip(helloString);
        }
        this.speechTipManager.speak(helloString);
    }
}
