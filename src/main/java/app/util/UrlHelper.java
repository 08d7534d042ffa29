package app.util;

import android.net.Uri;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import app.http.RequestException;
import config.ConfigStore;

/**
 * Points a cloud address at the server set as "cloud_base_url" (scheme, host and port), when one is set.
 */
public final class UrlHelper {

    public static String process(String url) {
        try {
            String base = ConfigStore.getInstance(GDApplication.appContext).getValue("cloud_base_url");
            if (TextUtils.isEmpty(base) || TextUtils.isEmpty(url)) {
                return url;
            }
            Uri target = Uri.parse(base);
            return Uri.parse(url).buildUpon().scheme(target.getScheme()).encodedAuthority(target.getEncodedAuthority()).build().toString();
        } catch (RequestException e) {
            return url;
        }
    }
}
