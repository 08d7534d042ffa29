package subscribeui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.NormalWebActivity;

/** Stand-in for the subscription page opener: the page gets the serial number and VIN as query parameters. */
public final class SubscribeHelper {
    private SubscribeHelper() {
    }

    public static void open(Context context, String url, String serialNo, String vin, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String page = Uri.parse(url).buildUpon()
                .appendQueryParameter("serialNo", serialNo == null ? "" : serialNo)
                .appendQueryParameter("vin", vin == null ? "" : vin)
                .build().toString();
        NormalWebActivity.startWebActivity(context, page, title);
    }
}
