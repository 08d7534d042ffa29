package app.qrcode;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.NetworkUtils;

/**
 * The QR code of a serial number: the address of the page that forwards it (the server setting
 * "forwardSerialNo", as the connector activation page builds it). It shows only where that address
 * is set.
 */
public final class QrCodeHelper {
    public final Context context;

    public QrCodeHelper(Context context) {
        this.context = context;
    }

    public final boolean isEnabled() {
        return !TextUtils.isEmpty(NetworkUtils.UrlBuilder.getUrl("forwardSerialNo", ""));
    }

    public final String buildContent(String serialNo) {
        return NetworkUtils.UrlBuilder.appendParam(false, NetworkUtils.UrlBuilder.getUrl("forwardSerialNo", ""), "serialNo", serialNo);
    }
}
