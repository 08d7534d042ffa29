/*
 * Starts the factory test when a touch is held for three seconds and a move event then arrives.
 * The gesture state lives in fields on the activity: touch-down point, Timer and longPressReady
 * flag. Touch-down arms a Timer that sets the flag. Move events cancel the timer once the finger
 * strays, and launch the test when the flag is set. Every other action resets the state. The flag
 * is written on the Timer's thread and read on the UI thread.
 */
package com.renvenix.x431pro.activity;

import android.view.MotionEvent;
import android.view.View;

import app.locale.LocaleUtils;

import java.util.Timer;
import java.util.TimerTask;

public final class LongPressTouchListener implements View.OnTouchListener
{

    public final BaseActivity activity;
    public final long delayMillis;

    public LongPressTouchListener(final BaseActivity BaseActivity)
    {
        this.activity = BaseActivity;
        // Hold time in milliseconds before longPressReady is set. It is fixed at 3000 for every
        // instance.
        this.delayMillis = 3000L;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        switch (event.getAction())
        {
            // Action 0 is ACTION_DOWN. It records the start point and arms a fresh Timer for this
            // gesture.
            case 0:
                this.activity.touchDownX = event.getX();
                this.activity.touchDownY = event.getY();
                this.activity.longPressTimer = new Timer();
                this.activity.longPressTimer.schedule(new TimerTask()
                {

                    @Override
                    public final void run()
                    {
                        // Runs on the Timer's own background thread after delayMillis, not on the
                        // UI thread.
                        LongPressTouchListener.this.activity.longPressReady = true;
                    }
                }, this.delayMillis);
                break;
            // Action 2 is ACTION_MOVE, the only place the ready flag is acted on. The test
            // therefore starts on the first move event after three seconds, not at the moment the
            // timer fires.
            case 2:
                final float dx = event.getX() - this.activity.touchDownX;
                // This is dx multiplied by itself, the squared horizontal offset passed into the
                // distance check below.
                final float dxSquared = (event.getX() - this.activity.touchDownX) * dx;
                final float dy = event.getY() - this.activity.touchDownY;
                // moving further than 20px from the touch-down point cancels the long press
                if (Math.sqrt(android.os.StringConcatHelper.linearMap(event.getY(), this.activity.touchDownY, dy, dxSquared)) > 20.0D && this.activity.longPressTimer != null)
                {
                    // This only cancels a timer that has not fired yet. If longPressReady is
                    // already true, the block below still runs whatever the distance.
                    this.activity.longPressTimer.cancel();
                    this.activity.longPressTimer = null;
                }
                // Until the timer fires, moves are consumed and nothing else happens.
                if (!this.activity.longPressReady)
                    return true;
                LocaleUtils.startFactoryTest(this.activity.context);
                // Clearing the flag and the timer right after launching stops later moves in the
                // same gesture from starting the test again.
                this.activity.longPressReady = false;
                if (this.activity.longPressTimer != null)
                    this.activity.longPressTimer.cancel();
                this.activity.longPressTimer = null;
                break;
            // Every other action, including ACTION_UP (1) and ACTION_CANCEL (3), lands here.
            // Lifting before three seconds clears the flag and stops the pending timer.
            default:
                this.activity.longPressReady = false;
                if (this.activity.longPressTimer == null)
                    return true;
                this.activity.longPressTimer.cancel();
                this.activity.longPressTimer = null;
                break;
        }
        // Every path returns true, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
