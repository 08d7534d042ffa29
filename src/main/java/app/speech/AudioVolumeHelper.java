/*
 * Static helpers connecting the voice assistant to device settings: media volume, the
 * wake-up-guide and trigger-mode preferences, and text-view styling. adjustToHalfVolume delegates
 * to setVolumePercent, which requests the audio-settings permission instead of changing volume
 * when that permission is missing.
 */
package app.speech;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renvenix.x431pro.activity.UpgradeActions;
import com.renvenix.x431pro.utils.AppUtils;

import app.dialog.VoiceSettingDialog;

import prefs.PreferenceStore;

import app.util2.CoreUtils;

/**
 * 音频与新手引导辅助
 */
public final class AudioVolumeHelper {
    public static VoiceSettingDialog voiceSettingDialog;

    /**
     * 将系统媒体音量调整为约一半（低于一半时拉到一半）
     */
    public static void adjustToHalfVolume(Activity activity) {
        if (!AppUtils.isVoiceAssistantEnabled(activity)) {
            return;
        }
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        CoreUtils.logDebug("q", "adjustToHalfVolume currentVolume:", current, " maxVolume:", max);
        // Integer division applies here: with max 15, max / 2 is 7, so a current volume of 6 is
        // raised while 7 or more is left alone.
        if (current < max / 2) {
            setVolumePercent(activity, 50);
        }
    }

    /**
     * 按百分比设置媒体音量
     */
    public static void setVolumePercent(Activity activity, int percent) {
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Computed before the permission check; for max 15 and 50 percent, 15 * 50 / 100 truncates
        // to 7.
        int target = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * percent / 100;
        // Below API 23 permissions are granted at install, so only newer releases check at run
        // time; 0 is PERMISSION_GRANTED, and 206 is the request code the activity's result
        // callback receives.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity, Manifest.permission.MODIFY_AUDIO_SETTINGS) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS}, 206);
            return;
        }
        // Flag 1 is FLAG_SHOW_UI, so the system volume panel is shown.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, target, 1);
    }

    /**
     * 是否启用自动唤醒新手引导
     */
    public static boolean isWakeupGuideEnabled(Context context) {
        // Both the stored guide flag and the assistant switch must be on; the flag counts as true
        // when it was never written.
        return PreferenceStore.getInstance(context).getBoolean("is_auto_wakeup_guide", true) && AppUtils.isVoiceAssistantEnabled(context);
    }

    /**
     * 按自定义设置类型应用语音触发方式
     */
    public static void applyCustomSetType(Context context) {
        // Without a stored type, the default is 1 when the assistant is off and 0 when it is on.
        // Type 0 enables wake-up, 1 selects manual, 2 selects auto with false and 3 selects
        // custom; any other value does nothing.
        int type = PreferenceStore.getInstance(context).getInt("ai_key_custom_set_type", !AppUtils.isVoiceAssistantEnabled(context) ? 1 : 0);
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        UpgradeActions.INSTANCE.useCustomMode(context);
                        return;
                    }
                    return;
                }
                UpgradeActions.INSTANCE.useAutoMode(false);
                return;
            }
            UpgradeActions.INSTANCE.useManualMode();
            return;
        }
        SpeechManager.getInstance().setWakeUp(true);
    }

    /**
     * 设置三个文本视图的背景与文字颜色（第三个可为空）
     */
    public static void applyStyles(TextView start, TextView lang, TextView tts, int startBg, int langBg, int ttsBg, int startColor, int langColor, int ttsColor) {
        start.setBackgroundResource(startBg);
        lang.setBackgroundResource(langBg);
        if (tts != null) {
            tts.setBackgroundResource(ttsBg);
        }
        start.setTextColor(startColor);
        lang.setTextColor(langColor);
        if (tts != null) {
            tts.setTextColor(ttsColor);
        }
    }
}
