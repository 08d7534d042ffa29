package app.diagnose.ui2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true consumes every touch so it never reaches the views behind.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
