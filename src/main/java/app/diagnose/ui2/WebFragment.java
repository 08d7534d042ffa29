package app.diagnose.ui2;

import android.os.Handler;

import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;

import app.dialog.DialogHelper;
import callback.ResultCallback;

/**
 * Stand-in for setting the connector's remote-diagnosis mode for a serial number: the command is
 * not in the tree, so the request is not available; the loading dialog closes and the callback
 * gets -1 on the handler's thread.
 */
public final class WebFragment extends Thread {
    public final DiagnoseDeviceConnectManager manager;
    public final String serialNo;
    public final int mode;
    public final ResultCallback callback;
    public final Handler handler;

    public WebFragment(DiagnoseDeviceConnectManager manager, String serialNo, int mode, ResultCallback callback,
                       Handler handler) {
        this.manager = manager;
        this.serialNo = serialNo;
        this.mode = mode;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(() -> {
            DialogHelper.dismissLoading(manager.context);
            if (callback != null) {
                callback.onResult(-1, "not available");
            }
        });
    }
}
