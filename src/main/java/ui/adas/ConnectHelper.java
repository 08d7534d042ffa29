package ui.adas;

import android.content.Context;

import com.renvenix.x431pro.utils.NetworkUtils;

/** The pad's own network identity for the platform's bind check. */
public final class ConnectHelper {
    private final Context context;

    public ConnectHelper(Context context) {
        this.context = context;
    }

    /** The pad's Wi-Fi MAC, "" when it cannot be read. */
    public String getMac() {
        return NetworkUtils.getMacAddress(context);
    }
}
