/*
 * Reports the result of a remote login to IvecoAuthHandler. Code 0 reports success with log type
 * 1. Any other code opens a retry dialog whose listener holds the handler, the device serial
 * number and this callback.
 */
package fca.auth;

import com.renvenix.x431.diag.R;

import app.common.CarInfo;
import callback.ResultCallback;

public final class RemoteLoginCallback implements ResultCallback {
    public final CarInfo deviceInfo;
    public final IvecoAuthHandler handler;

    @Override
    public final void onResult(int errorCode, Object errorMessage) {
        if (errorCode != 0) {
            // The serial number is read only on failure, for the retry listener.
            String serialNo = this.deviceInfo.getSerialNo();
            String messageWithCode = (String) errorMessage;
            // Codes 3025 and 3026 replace the server text with a localized notice; for example,
            // code 3025 shows that notice followed by " \nError Code:3025".
            if (errorCode == 3025 || errorCode == 3026) {
                messageWithCode = this.handler.context.getString(R.string.sgw_tip01);
            }
            // The last argument, true, differs from the other dialogs in this package, which pass
            // false.
            this.handler.showConfirmDialog(this.handler.context, R.string.fca_remote_tip2, R.string.down_retry_txt, android.support.v4.media.MediaHelper.concat(messageWithCode, " \nError Code:", errorCode), true, new RetryCallback(this.handler, serialNo, this));
            return;
        }
        this.handler.feedbackResult(0, "success", 1);
    }

    public RemoteLoginCallback(IvecoAuthHandler ivecoAuthHandler, CarInfo deviceInfo) {
        this.handler = ivecoAuthHandler;
        this.deviceInfo = deviceInfo;
    }
}
