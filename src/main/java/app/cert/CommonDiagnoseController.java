package app.cert;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.UrlFormatter;

import app.device2.LoginHelper;
import prefs.PreferenceStore;

/**
 * Opens the maintenance station (M station) site and the repair-database purchase page for a
 * connector serial number, after sign-in.
 */
public final class CommonDiagnoseController {

    public final Context context;
    public String serialNo;
    /** The selection page that asked, or null. */
    public final Fragment owner;

    public CommonDiagnoseController(Context context, String serialNo, Fragment owner) {
        this.context = context;
        this.serialNo = serialNo;
        this.owner = owner;
    }

    public void start() {
        openPage("m_station_url", "https://service.example/mstation/index.html", serialNo);
    }

    public void startPurchase(String serialNo) {
        openPage("cy_buy_url", "https://service.example/cy/buy.html", serialNo);
    }

    private void openPage(String key, String fallback, String serial) {
        if (!LoginHelper.requireLogin(context, 1)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        UrlFormatter.openCustomTab(context, true, NetworkUtils.UrlBuilder.buildUrl(true,
                NetworkUtils.UrlBuilder.getUrl(key, fallback),
                "serialNo", serial,
                "userId", PreferenceStore.getInstance(context).getString("user_id"),
                "access_token", LoginHelper.getAccessToken2()));
    }
}
