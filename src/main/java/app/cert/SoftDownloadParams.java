package app.cert;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.BasicCertBean;

/**
 * One hardware certificate request of the vehicle software: the page it came from, the connector's serial number,
 * the certificate flow and the request itself, handed to the answer's dialog and its buttons.
 */
public final class SoftDownloadParams {
    public final Context context;
    public final String serialNum;
    public final OnlineCertManager manager;
    public final BasicCertBean deviceInfo;

    public SoftDownloadParams(Context context, String serialNum, OnlineCertManager manager, BasicCertBean deviceInfo) {
        this.context = context;
        this.serialNum = serialNum;
        this.manager = manager;
        this.deviceInfo = deviceInfo;
    }
}
