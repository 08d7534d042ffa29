/*
 * Animates a progress label by wrapping its text in zero to three dots on each side and changing
 * them on a timer. startProgress strips the dots from the current text into text, then schedules a
 * ProgressTimerTask every 300 ms after a 100 ms delay. On message code 1, the handler rebuilds the
 * label from dotCount and text. While animating is true, attaching to a window restarts the timer
 * and detaching cancels it. setNoProgressText ends the animation and shows a string resource
 * instead.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Timer;

/**
 * 带有转动过程的显示进度文本控件
 */
public class ProgressTextView extends AppCompatTextView {

    /**
     * Cycles 0, 1, 2, 3, 0; the handler reads the value before advancing it, so each update shows
     * one more dot than the last until the count wraps.
     */
    public int dotCount = 0;

    public Timer timer;
    public String text;

    private boolean animating;

    public final DotAnimationHandler handler = new DotAnimationHandler();

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void startProgress() {
        String currentText = getText().toString();
        // Stripping dots keeps the padding from piling up across restarts; for example
        // "..Loading.." is stored as "Loading".
        text = currentText.replace(".", "");
        this.setText(currentText);

        // Any earlier timer is cancelled first, so two tasks never drive the same label.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new ProgressTimerTask(this), 100, 300);
        animating = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled java.util.Timer cannot accept new tasks, so a fresh Timer is created instead
        // of reusing the old one.
        if (animating && timer != null) {
            timer.cancel();
            timer = new Timer();
            timer.schedule(new ProgressTimerTask(this), 100, 300);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animating && timer != null) {
            timer.cancel();
            timer.purge();
            // Dropping queued code-1 messages keeps a late update from setting the text after the
            // view has left the window.
            handler.removeMessages(1);
        }
        super.onDetachedFromWindow();
    }

    public void setNoProgressText(int resid) {
        // If startProgress was never called, this returns without showing the resource text.
        if (timer == null) {
            return;
        }
        timer.cancel();
        animating = false;
        handler.removeMessages(1);
        setText(resid);
    }

    class DotAnimationHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            StringBuilder dotStr = new StringBuilder();
            // With dotCount 2 this builds "..", so the label becomes ".." + text + "..", and the
            // next update uses 3 dots.
            for (int i = 0; i < dotCount; i++) {
                dotStr.append(".");
            }
            dotCount++;
            if (dotCount > 3) {
                dotCount = 0;
            }
            StringBuilder text = new StringBuilder().append(dotStr.toString())
                    .append(ProgressTextView.this.text).append(dotStr.toString());

            if (msg.what == 1) {
                ProgressTextView.this.setText(text);
            }
            super.handleMessage(msg);
        }
    }
}
