package app.diagnose.ui2;

import android.view.MotionEvent;
import android.view.View;

/** 触摸监听，告诉系统事件由view本身处理，不需要继续向下一个view传递。 */
public final class ConsumeTouchListener implements View.OnTouchListener {

    /**
     * Returning true for every event, ACTION_DOWN included, consumes the whole gesture.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
