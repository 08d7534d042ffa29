/*
 * Drives a hold-to-move control button in ControlPanelFragment. On ACTION_DOWN while the
 * fragment's mode is 1, it marks the view pressed, runs the click callback, maps the mode that
 * callback left to a move code, and starts a repeating move job in the fragment's lifecycle scope
 * as the fragment's single touch job. On ACTION_UP it clears the press, resets mode to 1, and
 * cancels and drops that job.
 */
package adas.fragment;

import android.view.MotionEvent;
import android.view.View;

import app.common.CommonUtils;
import app.util2.CoroutineBuilders;
import adas.fragment.ControlPanelFragment.MoveCancelHandler;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public final class FenderTouchListener implements View.OnTouchListener {
    public final ControlPanelFragment fragment;
    public final Function0 click;

    public FenderTouchListener(ControlPanelFragment fragment, Function0 click) {
        this.fragment = fragment;
        this.click = click;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ControlPanelFragment fragment = this.fragment;
        Function0 click = this.click;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(click, "$click");
        int action = event.getAction();
        // Actions other than down (0) and up (1), such as move, fall through and return false.
        if (action != 0) {
            if (action == 1) {
                view.setPressed(false);
                fragment.setMode(1);
                Job moveJob = fragment.getTouchJob();
                if (moveJob != null) {
                    moveJob.cancel(null);
                }
                fragment.setTouchJob(null);
                return true;
            }
        } else {
            // A down is acted on only when mode is 1, the value an up restores.
            if (fragment.mode == 1) {
                view.setPressed(true);
                click.invoke();
                // Mode is read after click.invoke(), so the callback decides the move. For
                // example, a click that sets mode 2 gives code 4, and one that sets mode 8 gives
                // code 7. Mode 1 or 10 gives a null code, and any value outside 1 to 10 throws
                // NoWhenBranchMatchedException.
                int mode = fragment.mode;
                Byte moveCode;
                switch (mode) {
                    case 1:
                    case 10:
                        moveCode = null;
                        break;
                    case 2:
                        moveCode = (byte) 4;
                        break;
                    case 3:
                        moveCode = (byte) 5;
                        break;
                    case 4:
                        moveCode = (byte) 2;
                        break;
                    case 5:
                        moveCode = (byte) 3;
                        break;
                    case 6:
                        moveCode = (byte) 0;
                        break;
                    case 7:
                        moveCode = (byte) 1;
                        break;
                    case 8:
                        moveCode = (byte) 7;
                        break;
                    case 9:
                        moveCode = (byte) 6;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Repeats the move while the button stays pressed
                Job job = CoroutineBuilders.launch(CommonUtils.lifecycleScopeOf(fragment), null, null, new MoveRepeatJob(moveCode, fragment, null), 3);
                // The handler is attached as a completion handler, so it runs however the new job
                // ends, including cancellation on release.
                MoveCancelHandler cancelHandler = new MoveCancelHandler(moveCode, fragment);
                ((JobSupport) job).invokeOnCompletion(cancelHandler);
                // The previous job is cancelled only after the new one has launched, then
                // replaced, so the fragment stores at most one touch job at a time.
                Job moveJob = fragment.getTouchJob();
                if (moveJob != null) {
                    moveJob.cancel(null);
                }
                fragment.setTouchJob(job);
                return true;
            }
        }
        return false;
    }
}
