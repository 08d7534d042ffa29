/*
 * A loading dialog that turns USB mode results into updates on a DeviceConnectionManager.
 * DelayedResultSender waits one second on its calling thread, then posts to ResultHandler: codes 0
 * and 1 come from sendModeResult, and codes 2 and 3 from sendConfigResult, with the mode value in
 * arg1. ResultHandler casts the callback to ConfigResultCallback to reach the fragment, shows a
 * toast, and updates the mode and view as the code requires. It then hides and dismisses the
 * dialog on every message.
 */
package app.selrimex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.dialog.LoadingDialog3;

import com.renvenix.x431.diag.R;

import toast.ToastUtils;

import app.adas.AdasCache;

@SuppressLint("HandlerLeak")
public final class UsbModeConfigDialog extends LoadingDialog3 {
    /**
     * Must be a DeviceConnectionManager.ConfigResultCallback because the handler casts it. A null
     * callback skips all fragment updates, but the dialog still closes.
     */
    public DeviceConnectionManager.UsbModeCallback callback;
    
    public UsbModeConfigDialog(final Context context, final String message, final DeviceConnectionManager.UsbModeCallback callback) {
        super(context, message);
        this.callback = callback;
    }
    
    /**
     * The sender posts only to this handler, so both hold a back-reference to the same dialog
     * instance.
     */
    public UsbModeConfigDialog.ResultHandler handler = new UsbModeConfigDialog.ResultHandler(this);
    public UsbModeConfigDialog.DelayedResultSender sender = new UsbModeConfigDialog.DelayedResultSender(this);
    
    // Reports a mode switch result (0 success, 1 failure) or a mode query result
    // (2 success, 3 failure) to the owning fragment, then closes the dialog.
    public static final class ResultHandler extends Handler {
        private final UsbModeConfigDialog dialog;
        
        public ResultHandler(UsbModeConfigDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void handleMessage(final Message msg) {
            // Carries the mode taken from arg1; only codes 0 and 2 read it.
            int n2 = 0;
            switch (msg.what) {
                case 0: {
                    UsbModeConfigDialog dialog = this.dialog;
                    if (dialog.callback != null) {
                        n2 = msg.arg1;
                        DeviceConnectionManager fragment = ((DeviceConnectionManager.ConfigResultCallback) dialog.callback).fragment;
                        ToastUtils.showToast(fragment.mContext, R.string.msg_usb_mode_config_success, 17);
                        // Codes 0 and 2 both store arg1 as the mode and refresh the view; only
                        // code 0 also calls onConfigFinished.
                        DeviceConnectionManager.setUsbMode(fragment, n2);
                        fragment.refreshView();
                        DeviceConnectionManager.onConfigFinished(fragment);
                        break;
                    }
                    break;
                }
                case 1: {
                    UsbModeConfigDialog dialog2 = this.dialog;
                    if (dialog2.callback != null) {
                        DeviceConnectionManager fragment = ((DeviceConnectionManager.ConfigResultCallback) dialog2.callback).fragment;
                        ToastUtils.showToast(fragment.mContext, R.string.msg_usb_mode_config_fail, 17);
                        fragment.refreshView();
                        DeviceConnectionManager.onConfigFinished(fragment);
                        break;
                    }
                    break;
                }
                case 2: {
                    UsbModeConfigDialog dialog3 = this.dialog;
                    if (dialog3.callback != null) {
                        n2 = msg.arg1;
                        DeviceConnectionManager fragment = ((DeviceConnectionManager.ConfigResultCallback) dialog3.callback).fragment;
                        ToastUtils.showToast(fragment.mContext, R.string.msg_usb_mode_config_get_success, 17);
                        DeviceConnectionManager.setUsbMode(fragment, n2);
                        fragment.refreshView();
                        break;
                    }
                    break;
                }
                // Code 3 shows its toast and finishes the config flow without changing the mode or
                // refreshing the view.
                case 3: {
                    UsbModeConfigDialog dialog4 = this.dialog;
                    if (dialog4.callback != null) {
                        DeviceConnectionManager fragment = ((DeviceConnectionManager.ConfigResultCallback) dialog4.callback).fragment;
                        ToastUtils.showToast(fragment.mContext, R.string.msg_usb_mode_config_get_fail, 17);
                        DeviceConnectionManager.onConfigFinished(fragment);
                        break;
                    }
                    break;
                }
                default: {
                    super.handleMessage(msg);
                    break;
                }
            }
            // Runs after every branch, so the dialog closes even for an unhandled code or a null
            // callback.
            dialog.hide();
            dialog.dismiss();
        }
    }
    
    public static final class DelayedResultSender implements AdasCache {
        private final UsbModeConfigDialog dialog;
        
        public DelayedResultSender(UsbModeConfigDialog dialog) {
            this.dialog = dialog;
        }
        
        /**
         * Blocks the calling thread for one second; an interrupt only prints its trace, and the
         * message is still sent. An n of 0 posts code 2 and any other value posts code 3, with n2
         * as arg1. For example, n=0 and n2=1 posts what=2, arg1=1.
         */
        public final void sendConfigResult(final int n, final int n2) {
            try {
                Thread.sleep(1000L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            Handler handler;
            int n3;
            if (n != 0) {
                handler = dialog.handler;
                n3 = 3;
            }
            else {
                handler = dialog.handler;
                n3 = 2;
            }
            final Message obtainMessage = handler.obtainMessage(n3, n2, 0);
            dialog.handler.sendMessage(obtainMessage);
        }
        
        /**
         * Uses the same one-second delay, then posts code 0 when n is 0 and code 1 otherwise, with
         * n2 as arg1. For example, n=5 posts code 1, and the handler ignores its arg1.
         */
        public final void sendModeResult(final int n, final int n2) {
            try {
                Thread.sleep(1000L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            Message message;
            if (n != 0) {
                message = dialog.handler.obtainMessage(1, n2, 0);
            }
            else {
                message = dialog.handler.obtainMessage(0, n2, 0);
            }
            dialog.handler.sendMessage(message);
        }
    }
}
