package app.cert2;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.Locale;
import java.util.Map;

import app.mas.MasAction;
import http.HeaderUtils;
import okhttp3.Request;

/**
 * The online-programming session: the vehicle software package that opened it (renteBexId), the service
 * that package's programming speaks (project code 1: MAS, 2: DNA after-sale) and the requests' common headers.
 */
public final class AppInitializer {
    /** The soft package id of the vehicle software that opened the online-programming or key page. */
    public static String renteBexId = "";

    private AppInitializer() {
    }

    /** Sets up the service client for the application context before a page's first request. */
    public static void init() {
        MasAction.getInstance(GDApplication.appContext);
    }

    /** 2 for a DNA package, 1 for a MAS package, 0 when the package names neither. */
    public static int getProjectCode(Context context) {
        String name = getProjectName(context).toUpperCase(Locale.ROOT);
        if (name.contains("DNA")) {
            return 2;
        }
        return name.contains("MAS") ? 1 : 0;
    }

    /** The package name that the soft database keys the package's version and download path by. */
    public static String getProjectName(Context context) {
        return TextUtils.isEmpty(renteBexId) ? "" : renteBexId;
    }

    /** The test service is a developer's build only. */
    public static boolean isTestServer() {
        return false;
    }

    /** A request with the signed-in user's common headers. */
    public static Request.Builder newRequestBuilder(Context context) {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : HeaderUtils.getCommonHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder;
    }
}
