package app.diagnose.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so views beneath never receive it.
        return true;
    }
}
