/*
 * Passes a print-finished notice on to the diagnose activity's car icon listener.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.PrintUtils;
import callback.CarIconListener;

public final class PrintFinishCallback implements PrintUtils.OnFinishListener {
    public final DiagnoseActivity activity;

    @Override
    public final void onFinish() {
        // The listener is read when printing ends, not when the callback is built, and nothing
        // happens if it is null.
        CarIconListener listener = this.activity.carIconListener;
        if (listener != null) {
            listener.onPrintFinish();
        }
    }

    public PrintFinishCallback(DiagnoseActivity activity) {
        super();
        this.activity = activity;
    }
}
