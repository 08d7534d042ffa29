/*
 * Bridges the platform seek-bar callbacks to the owning IndicatorSeekBar's changeListener: it
 * forwards touch start and stop and ignores progress changes.
 */
package com.renvenix.x431pro.maxflight.widget;

import android.widget.SeekBar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Indicator seek bar listener
 */
public final class IndicatorSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final IndicatorSeekBar seekBar;

    /**
     * Constructor
     *
     * @param seekBar Parent indicator seek bar instance
     */
    public IndicatorSeekBarListener(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The parameter shadows the field, so this.seekBar is the owning bar. changeListener may
        // be unset, hence the null check.
        if (this.seekBar.changeListener != null) {
            this.seekBar.changeListener.onTrackingStarted();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.seekBar.changeListener != null) {
            this.seekBar.changeListener.onTrackingStopped();
        }
        // Analytics tracking runs after the listener, whether or not one is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}
