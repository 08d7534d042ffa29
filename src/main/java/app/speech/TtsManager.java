/*
 * Turns text into a speech-synthesis request on a SpeechManager2 held in implement.
 * speakWithOptions returns early unless the voice assistant is on, the text is non-empty and
 * implement is set. Otherwise it strips bracket tags, builds a comma-separated parameter string
 * from the stored speaker and speed preferences, and passes both to ttsStart. speak and playReport
 * are thin entry points into it.
 */
package app.speech;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.vtncae.aiui.BaseAIUIManager;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import f70.Base64Utils;

import prefs.PreferenceStore;

import java.util.regex.Pattern;

import app.util2.CoreUtils;

/**
 * TTS管理器，封装语音合成调用
 */
public final class TtsManager {
    public static TtsManager instance;
    public Object implement;
    public Object aiuiManager;

    public TtsManager() {
    }

    public TtsManager(Object aiuiManager, SpeechManager2 implement) {
        this.aiuiManager = aiuiManager;
        this.implement = implement;
    }

    /**
     * Double-checked lazy creation with the no-argument constructor, so implement starts null
     * until it is assigned through the public field.
     */
    public static TtsManager getInstance() {
        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 播放文本
     */
    public final void speak(String str) {
        speakWithOptions(str, "");
    }

    /**
     * 使用额外配置播放文本
     */
    public final void speakWithOptions(String str, String str2) {
        Context app = GDApplication.appContext;
        if (!AppUtils.isVoiceAssistantEnabled(app)) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }

        // Cleared on every call; only implement is used for playback.
        aiuiManager = null;
        if (implement == null) {
            CoreUtils.logErrorTag("AIUI_TTSManager", "startTTS mAIUIManagerImplement is null");
            return;
        }

        if (!TextUtils.isEmpty(str)) {
            // Removes tags made of a bracket, one lowercase letter and one digit: "go[p1]on"
            // becomes "goon".
            Pattern pattern = Pattern.compile("\\[[a-z]\\d\\]");
            str = pattern.matcher(str).replaceAll("");
        }

        CoreUtils.logDebug("AIUI_TTSManager", "startTTS, text:", str);

        StringBuffer stringBuffer = new StringBuffer();
        // The isUseAIUI result picks both the preference key and the default speaker list: Chinese
        // when true, English otherwise.
        boolean abl_zh = ((SpeechManager2) implement).isUseAIUI();
        String defaultSpeaker = abl_zh ? Base64Utils.zhSpeakers[1] : Base64Utils.enSpeakers[1];
        String lang = abl_zh ? "tts_speaker_zh" : "tts_speaker_en";
        String vcn = PreferenceStore.getInstance(app).getString(lang, defaultSpeaker);
        String formatted = android.os.StringConcatHelper.concat("vcn=", vcn);
        String formatted2 = ",speed=" + PreferenceStore.getInstance(app).getInt("tts_speak_speed", Base64Utils.speakSpeeds[1]);
        stringBuffer.append(formatted);
        stringBuffer.append(formatted2);
        stringBuffer.append(",pitch=50");
        stringBuffer.append(",volume=50");
        // Extra options go last, as in "vcn=X,speed=S,pitch=50,volume=50,extra".
        if (!TextUtils.isEmpty(str2)) {
            stringBuffer.append(",");
            stringBuffer.append(str2);
        }
        BaseAIUIManager manager = (SpeechManager2) implement;
        if (manager != null) {
            manager.ttsStart(str, stringBuffer);
        }
    }

    /**
     * 播报文本（带日志）
     */
    public final void playReport(String str) {
        CoreUtils.logInfo("tts_report", android.os.StringConcatHelper.concat("开始播报:", str));
        speakWithOptions(str, "");
    }
}
