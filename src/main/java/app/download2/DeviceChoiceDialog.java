package app.download2;

import android.content.Context;

import app.http.RequestException;
import app.http2.CloudApiClient;
import app.model4.GwmConfigInfoPzzResponse;
import task.AsyncRequestTask;

/**
 * Asks the ECU service for the configuration words of the vehicle's ECU (request 505: the VIN and ECU code, with the
 * token of the sign-in that wifiName and wifiPwd carry: its account and token) and hands them to the download dialog,
 * which sends them to the vehicle software.
 */
public final class DeviceChoiceDialog extends AsyncRequestTask {
    public final DownloadEcuDialog dialog;
    public String vinstr;
    public String ecuCodestr;
    public boolean autoConfirm;
    public String wifiName;
    public String wifiPwd;

    public DeviceChoiceDialog(Context context, DownloadEcuDialog dialog) {
        super(context);
        this.dialog = dialog;
    }

    public final void startWithRequest(int requestCode) {
        request(requestCode, true);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == 505) {
            return new CloudApiClient(context).getPzzConfig(wifiPwd, vinstr, ecuCodestr);
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        dialog.handlePzzResult((GwmConfigInfoPzzResponse) result);
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        dialog.handlePzzResult(null);
    }
}
