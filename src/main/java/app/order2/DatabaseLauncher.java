package app.order2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pay.PlaceOrderActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.UrlFormatter;

import app.device2.LoginHelper;
import prefs.PreferenceStore;

/**
 * Opens the repair-information database site for the connector serial, or for query and renewal the
 * serial's database order page, and shows the errors of its order requests.
 */
public final class DatabaseLauncher {

    public final Activity activity;

    public DatabaseLauncher(Activity activity) {
        this.activity = activity;
    }

    public static DatabaseLauncher getInstance(Activity activity) {
        return new DatabaseLauncher(activity);
    }

    public static DatabaseLauncher from(Activity activity) {
        return new DatabaseLauncher(activity);
    }

    /**
     * dbType 1 is the professional/industry database, 2 query and renewal; mode picks its page.
     * needLogin first asks the user to sign in.
     */
    public void open(boolean needLogin, int dbType, int mode) {
        if (needLogin && !LoginHelper.requireLogin(activity, 1)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        PreferenceStore store = PreferenceStore.getInstance(activity);
        if (dbType == 2) {
            // Query and renewal: the serial's database order, placed and paid in the app.
            Intent intent = new Intent(activity, PlaceOrderActivity.class);
            intent.putExtra("serialNo", store.getString("serialNo"));
            activity.startActivity(intent);
            return;
        }
        String url = NetworkUtils.UrlBuilder.buildUrl(true,
                NetworkUtils.UrlBuilder.getUrl("cy_database_url", "https://service.example/cy/database.html"),
                "serialNo", store.getString("serialNo"),
                "userId", store.getString("user_id"),
                "dbType", String.valueOf(dbType),
                "mode", String.valueOf(mode),
                "access_token", LoginHelper.getAccessToken2());
        UrlFormatter.openCustomTab(activity, true, url);
    }

    public void launch(boolean needLogin, int dbType, int mode) {
        open(needLogin, dbType, mode);
    }

    public void showError(int code, String message) {
        String text = TextUtils.isEmpty(message) ? activity.getString(R.string.get_data_fail) : message;
        Toast.makeText(activity, text + " (" + code + ")", Toast.LENGTH_SHORT).show();
    }
}
