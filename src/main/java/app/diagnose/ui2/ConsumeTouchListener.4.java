package app.diagnose.ui2;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截所有触摸事件
 */
public final class ConsumeTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every event, so no other handler receives it.
        return true;
    }
}
