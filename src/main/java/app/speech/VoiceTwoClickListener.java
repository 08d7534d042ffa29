/*
 * Click handler for the second of two voice options. It stores the caller-given value under the
 * caller-given key, highlights the second view and grays the first, then sends the test phrase so
 * the choice can be heard. VoiceOneClickListener is the same with the two highlights swapped.
 */
package app.speech;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

public final class VoiceTwoClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String key;
    public final String value;
    public final TextView firstView;
    public final TextView secondView;
    public final int styleA;
    public final int styleB;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Stored as a string before the test phrase is sent.
        PreferenceStore.getInstance(this.activity).putString(this.key, this.value);
        // No third view exists, so the third view is null and the third drawable and size are 0;
        // styleA and styleB go into the size positions of the first and second views.
        AudioVolumeHelper.applyStyles(this.firstView,this.secondView, (TextView)null, R.drawable.textview_shape_gray_speech_button, R.drawable.textview_shape_common_corners, 0, this.styleA, this.styleB, 0);
        // The activity provides both the preference store and the test phrase string.
        SpeechManager.getInstance().sendCommand(this.activity.getString(R.string.speech_set_speaker_test_voice));
        // Reports the click to SensorsData tracking after all handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public VoiceTwoClickListener(Activity activity, String key, String value, TextView firstView, TextView secondView, int styleA, int styleB) {
        this.activity = activity;
        this.key = key;
        this.value = value;
        this.firstView = firstView;
        this.secondView = secondView;
        this.styleA = styleA;
        this.styleB = styleB;
    }
}
