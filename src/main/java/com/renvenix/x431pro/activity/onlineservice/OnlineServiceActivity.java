/*
 * Shows the customer-service chat as a web page inside the shared web-activity base, which reads
 * the address from getUrl and the title from getPageTitle. The address is looked up under the key
 * onlineService, with a built-in address passed as the second argument.
 */
package com.renvenix.x431pro.activity.onlineservice;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

public class OnlineServiceActivity extends BaseWebActivity {

    @Override
    public final String getUrl() {
        return NetworkUtils.UrlBuilder.getValue("onlineService", "https://chat.example/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID");
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.mine_customer_service_title);
    }

    public static void launch(Activity activity) {
        // Callers that are the app's own activity types are started with a launch bundle built
        // from the caller. Any other non-null activity gets a plain intent, and a null activity
        // starts nothing.
        if (activity instanceof BaseActivity || activity instanceof MainActivity) {
            AppUtils.startActivityWithBundle(activity, OnlineServiceActivity.class, SuperActivity.getLaunchBundle(activity));
        } else if (activity != null) {
            activity.startActivity(new Intent(activity, OnlineServiceActivity.class));
        }
    }
}
