package app.wifi;

import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431pro.utils.NetworkUtils;

import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.WifiDiagController;

/** Tells the remote diagnosis service the diagnosis status of a request ("diagnose_status_url"). */
public final class DiagnoseStatusTask implements Runnable {
    public final WifiDiagController controller;
    public final int status;
    public final String requestId;

    public DiagnoseStatusTask(WifiDiagController controller, int status, String requestId) {
        this.controller = controller;
        this.status = status;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        String url = NetworkUtils.getServerUrl(controller.context, "diagnose_status_url", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("request_id", requestId);
        params.put("status", status);
        try {
            HttpClient2.getInstance(controller.context).post(url, params);
        } catch (RequestException e) {
            Log.e("DiagnoseStatusTask", "status " + status + " not sent", e);
        }
    }
}
