/*
 * Handler that reads each message's what code, then keeps the default Handler handling.
 */
package app.diagnose.ui2;

import android.os.Handler;
import android.os.Message;

public final class ReportHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        int result = msg.what;
        super.handleMessage(msg);
    }
}
