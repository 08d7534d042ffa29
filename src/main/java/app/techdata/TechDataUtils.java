package app.techdata;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.UrlFormatter;

import app.common.CarInfo;
import app.device2.LoginHelper;
import app.haynes.HaynesManager;
import prefs.PreferenceStore;

/**
 * The technical-data site: offered when the edition enables it, opened for a region or serial,
 * optionally on one fault code and vehicle.
 */
public final class TechDataUtils {

    private TechDataUtils() {
    }

    public static boolean isTechDataAvailable(Context context) {
        return AppUtils.isConfigEnabled(context, "", "Tech_data");
    }

    /** The fault code lists show the button only when Haynes does not take its place. */
    public static boolean shouldShowTechData(Context context) {
        return isTechDataAvailable(context) && !HaynesManager.isHaynesEnabled(context);
    }

    public static void openTechData(Activity activity, String code, String faultCode, CarInfo vehicle) {
        if (!LoginHelper.requireLogin(activity, 1)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        UrlFormatter.openCustomTab(activity, true, NetworkUtils.UrlBuilder.buildUrl(true,
                NetworkUtils.UrlBuilder.getUrl("tech_data_url", "https://service.example/techdata/index.html"),
                "code", code == null ? "" : code,
                "serialNo", PreferenceStore.getInstance(activity).getString("serialNo"),
                "dtc", faultCode == null ? "" : faultCode,
                "model", vehicle == null ? "" : vehicle.getModel(),
                "year", vehicle == null ? "" : vehicle.getYear(),
                "vin", vehicle == null ? "" : vehicle.getVin()));
    }
}
