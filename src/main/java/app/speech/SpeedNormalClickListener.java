/*
 * Normal-speed counterpart of the three speed listeners; it shares their fields and flow and
 * differs only in which view is highlighted and that it stores entry 1 of speakSpeeds.
 */
package app.speech;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import f70.Base64Utils;
import prefs.PreferenceStore;

/**
 * Selects normal speed. normalView gets common corners and sizeB, and the other two get the gray
 * button and sizeA. Stores speakSpeeds[1] under tts_speak_speed, then sends the test phrase.
 */
public final class SpeedNormalClickListener implements View.OnClickListener {
    public final TextView slowView;
    public final TextView normalView;
    public final TextView fastView;
    public final int sizeA;
    public final int sizeB;
    public final Activity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        TextView slow = this.slowView;
        TextView normal = this.normalView;
        TextView fast = this.fastView;
        int first = this.sizeA;
        // Arguments follow the view order slow, normal, fast: the drawables first, then the sizes,
        // with normal highlighted and given sizeB.
        AudioVolumeHelper.applyStyles(slow, normal, fast, R.drawable.textview_shape_gray_speech_button, R.drawable.textview_shape_common_corners, R.drawable.textview_shape_gray_speech_button, first, this.sizeB, first);
        // Index 1 of Base64Utils.speakSpeeds is written before the test phrase is sent, so the
        // phrase follows the new setting.
        PreferenceStore.getInstance(this.activity).putValue("tts_speak_speed", Base64Utils.speakSpeeds[1]);
        // The activity provides both the preference store and the test phrase string.
        SpeechManager.getInstance().sendCommand(this.activity.getString(R.string.speech_set_speaker_test_voice));
        // Reports the click to SensorsData tracking after all handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public SpeedNormalClickListener(TextView slowView, TextView normalView, TextView fastView, int sizeA, int sizeB, Activity activity) {
        this.slowView = slowView;
        this.normalView = normalView;
        this.fastView = fastView;
        this.sizeA = sizeA;
        this.sizeB = sizeB;
        this.activity = activity;
    }
}
