/*
 * Seek-bar listener that applies the volume on every progress change and reports the end of a drag
 * to SensorsData tracking.
 */
package app.speech;

import android.app.Activity;
import android.widget.SeekBar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.CoreUtils;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity activity;

    public VolumeSeekListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CoreUtils.logDebug("q", "volume progress:", progress);
        // fromUser is ignored, so programmatic progress changes also set the volume.
        AudioVolumeHelper.setVolumePercent(activity,progress);
    }

    /**
     * Nothing happens when a drag starts.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @SensorsDataInstrumented
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Tracking happens only when a drag ends, not on each progress step.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}
