/*
 * Slow-speed counterpart of the three speed listeners; it shares their fields and flow and differs
 * only in that the slow view is highlighted and entry 0 of speakSpeeds is stored.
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
 * Selects slow speed. slowView gets common corners and sizeA, and the other two get the gray
 * button and sizeB. Stores speakSpeeds[0] under tts_speak_speed, then sends the test phrase.
 */
public final class SpeedSlowClickListener implements View.OnClickListener {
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
        int second = this.sizeB;
        // Arguments follow the view order slow, normal, fast: the drawables first, then the sizes,
        // so slow gets sizeA and the other two get sizeB.
        AudioVolumeHelper.applyStyles(slow, normal, fast, R.drawable.textview_shape_common_corners, R.drawable.textview_shape_gray_speech_button, R.drawable.textview_shape_gray_speech_button, first, second, second);
        // Index 0 of Base64Utils.speakSpeeds is written before the test phrase is sent, so the
        // phrase follows the new setting.
        PreferenceStore.getInstance(this.activity).putValue("tts_speak_speed", Base64Utils.speakSpeeds[0]);
        // The activity provides both the preference store and the test phrase string.
        SpeechManager.getInstance().sendCommand(this.activity.getString(R.string.speech_set_speaker_test_voice));
        // Reports the click to SensorsData tracking after all handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public SpeedSlowClickListener(TextView slowView, TextView normalView, TextView fastView, int sizeA, int sizeB, Activity activity) {
        this.slowView = slowView;
        this.normalView = normalView;
        this.fastView = fastView;
        this.sizeA = sizeA;
        this.sizeB = sizeB;
        this.activity = activity;
    }
}
