package com.renvenix.x431pro.widget.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

/**
 * Slider captcha: the upper bar marks a place, and the user slides the lower bar to it. Released
 * within TOLERANCE of the mark it is verified; otherwise it counts a failure and sets a new mark,
 * and after MAX_FAILURES failures it stays locked. The callback answers each outcome with the text
 * shown under the bars.
 */
public class Captcha extends LinearLayout {
    public static final int TOLERANCE = 3;
    public static final int MAX_FAILURES = 3;

    public final SeekBar targetBar;
    public final SeekBar slider;
    public final TextView messageView;
    public Callback callback;
    public int failures;
    private final Random random = new Random();

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        targetBar = new SeekBar(context);
        targetBar.setEnabled(false);
        slider = new SeekBar(context);
        messageView = new TextView(context);
        addView(targetBar);
        addView(slider);
        addView(messageView);
        newTarget();
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                check();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Judges the slider where it was let go. */
    public void check() {
        if (callback == null) {
            return;
        }
        if (Math.abs(slider.getProgress() - targetBar.getProgress()) <= TOLERANCE) {
            slider.setEnabled(false);
            messageView.setText(callback.onVerified());
            return;
        }
        failures++;
        if (failures >= MAX_FAILURES) {
            slider.setEnabled(false);
            messageView.setText(callback.onFinalFailure());
        } else {
            newTarget();
            messageView.setText(callback.onFailed());
        }
    }

    private void newTarget() {
        slider.setProgress(0);
        targetBar.setProgress(20 + random.nextInt(71));
    }

    /** The outcomes of the captcha; each answers the text to show. */
    public interface Callback {
        String onVerified();

        String onFailed();

        /** The last allowed failure: the captcha stays locked. */
        String onFinalFailure();
    }
}
