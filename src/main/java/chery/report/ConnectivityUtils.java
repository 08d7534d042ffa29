package chery.report;

import android.content.Context;

import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

/**
 * Chery dealer-authentication switches: whether this device must authenticate Chery-group vehicles
 * (and register them with the dealer ERP), and the brand of the last vehicle tapped.
 */
public final class ConnectivityUtils {
    public static boolean isCheryBrand;
    public static boolean isQiruiDomestic;

    public static boolean isCheryAuthRequired(Context context) {
        return DeviceUtils.isCheryDevice(context);
    }

    public static boolean isRegisterEnabled(Context context) {
        return isCheryAuthRequired(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
