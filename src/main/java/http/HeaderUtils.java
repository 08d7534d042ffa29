package http;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prefs.PreferenceStore;

/**
 * Request header helpers: the values of a header in a header map, and the headers every call to
 * the vendor's API carries.
 */
public final class HeaderUtils {

    private HeaderUtils() {
    }

    /** The values of the header name (matched ignoring case), in order; empty when absent. */
    public static List<String> getHeaderValues(Map<String, List<String>> headers, String name) {
        List<String> values = new ArrayList<>();
        if (headers != null && name != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (name.equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
                    values.addAll(header.getValue());
                }
            }
        }
        return values;
    }

    /** The signed-in user's bearer token, when there is one. */
    public static Map<String, String> getCommonHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        String token = PreferenceStore.getInstance(GDApplication.appContext).getString("access_token");
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }
}
