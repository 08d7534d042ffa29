/*
 * Runs one of three deferred callbacks, chosen by the type code given at construction, on the
 * stored receiver and value. Type 0 starts the connector's monitor, type 1 hands an interval
 * task's result to its callback, and any other type turns a captured screenshot into a correction
 * dialog. Each branch casts receiver and value to its own types, so a mismatched pair throws
 * ClassCastException when run executes.
 */
package app.wifi;

import android.graphics.Bitmap;

import autoconnect.IntervalTask;
import app.util2.CoreUtils;
import app.correction.CorrectionTranslationDialog;
import app.screenshot.PageTracker;
import app.screenshot.ScreenshotController;
import app.translation.CorrectionHost;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackRunnable implements Runnable {
    public final Object receiver;
    public final int type;
    public final Object value;


    /**
     * The arguments come in the order receiver, value, type. ConnectRunnable builds type 0 from a
     * WifiConnector and its message string.
     */
    public CallbackRunnable(Object obj, Object obj2, int i) {
        this.type = i;
        this.receiver = obj;
        this.value = obj2;
    }


    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((WifiConnector) this.receiver).startMonitor((String) this.value);
                return;
            case 1:
                IntervalTask intervalTask = (IntervalTask) this.receiver;
                String str = (String) this.value;
                Intrinsics.checkNotNullParameter(intervalTask, "this$0");
                Intrinsics.checkNotNullParameter(str, "$result");
                intervalTask.callback.invoke(str);
                return;
            default:
                ScreenshotController screenshotController = (ScreenshotController) this.receiver;
                Bitmap bitmap = (Bitmap) this.value;
                ScreenshotController.Listener listener = screenshotController.listener;
                // Without a listener, the bitmap is dropped and no dialog is created.
                if (listener != null) {
                    CorrectionListener correctionListener = (CorrectionListener) listener;
                    // A null bitmap gives an empty path, and that empty path is still passed to
                    // the dialog.
                    String saveBitmap = bitmap != null ? PageTracker.saveBitmap(bitmap) : "";
                    CoreUtils.logDebug("CorrectionTranslationUtils", android.os.StringConcatHelper.concat("截屏成功-filePath=", saveBitmap));
                    CorrectionHost correctionHost = correctionListener.host;
                    // The dialog is stored on the host before it is shown, which replaces any
                    // earlier dialog reference.
                    correctionListener.host.dialog = new CorrectionTranslationDialog(correctionHost.context, correctionHost.translations, correctionHost.runningInfo, saveBitmap);
                    correctionListener.host.dialog.show();
                    return;
                }
                return;
        }
    }
}
