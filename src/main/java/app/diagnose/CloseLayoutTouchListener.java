package app.diagnose;

import android.view.MotionEvent;
import android.view.View;

/** Touching the collapsed strip of the system status panel opens the panel again. */
public final class CloseLayoutTouchListener implements View.OnTouchListener {
    public final SystemStatusFragment fragment;

    public CloseLayoutTouchListener(SystemStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SystemStatusFragment.setPanelVisible(fragment, true);
        }
        return true;
    }
}
