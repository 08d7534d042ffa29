/*
 * Handler with only default message handling, used to post callback work to the thread that
 * created it.
 */
package app.socket2;

import android.os.Handler;
import android.os.Message;

public final class MainThreadHandler extends Handler {
    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
    }
}
