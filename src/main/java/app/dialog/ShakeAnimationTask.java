/*
 * Runnable that highlights one view through the controller, moves input focus to a second view and
 * shakes the first view sideways.
 */
package app.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public final class ShakeAnimationTask implements Runnable {
    public final ActionListener controller;
    public final View shakeTarget;
    public final View focusView;

    public ShakeAnimationTask(ActionListener controller, View shakeTarget, View focusView) {
        this.controller = controller;
        this.shakeTarget = shakeTarget;
        this.focusView = focusView;
    }

    @Override
    public final void run() {
        controller.highlightView(shakeTarget);
        // The focusable flags are set first, because requestFocus has no effect on a view that
        // cannot take focus.
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.requestFocus();
        // Moves 0 to 10 pixels along x; CycleInterpolator(5) turns this into five back-and-forth
        // cycles within 1000 ms, about 200 ms each.
        Animation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(1000);
        shakeTarget.startAnimation(shake);
    }
}
