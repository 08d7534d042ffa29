package app.remote;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/** Settings of the remote services read from the app config. */
public final class JsonUtils2 {

    private JsonUtils2() {
    }

    /** URI keywords of services called without the login token (config "no_auth_keywords", comma separated). */
    public static List<String> getNoAuthKeywords() {
        List<String> keywords = new ArrayList<>();
        String value = NetworkUtils.getConfigValue(GDApplication.appContext, "no_auth_keywords", "");
        for (String keyword : value.split(",")) {
            if (!TextUtils.isEmpty(keyword.trim())) {
                keywords.add(keyword.trim());
            }
        }
        return keywords;
    }
}
