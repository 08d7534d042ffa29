/*
 * Logs every touch and returns true, so each event is consumed and the view's own touch handling
 * does not run.
 */
package app.diagnose.ui2;

import android.view.MotionEvent;
import android.view.View;

import app.util2.CoreUtils;

public final class DiagnoseTouchListener implements View.OnTouchListener {
  @Override public final boolean onTouch(View v, MotionEvent event) {
    CoreUtils.logDebug("dbg", "ontouch enter.");
    return true;
  }
}
