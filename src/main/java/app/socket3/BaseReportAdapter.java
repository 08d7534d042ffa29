package app.socket3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The report session's own handler: 8194 connects, 8195 runs the retry-limit path. */
public final class BaseReportAdapter extends Handler {
    public final ReportSocketController controller;

    public BaseReportAdapter(ReportSocketController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8194) {
            controller.connect();
        } else if (msg.what == 8195) {
            controller.onRetryLimit();
        }
    }
}
