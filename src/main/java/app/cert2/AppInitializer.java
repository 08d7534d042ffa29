package app.cert2;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import app.cert.CertDataUtils;
import app.mas.MasAction;
import files.FileUtils2;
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

    /** The folder of the device certificate named name ("" the default one) that the service issued. */
    public static String getCertPath(Context context, String name) {
        return context.getFilesDir().getPath() + "/mas_cert/" + (TextUtils.isEmpty(name) ? "devicesCert" : name) + "/";
    }

    /** The folder of the ECU certificate that the service issued for the vehicle's ECU. */
    public static String getLocalCertPath(Context context) {
        return context.getFilesDir().getPath() + "/mas_cert/ecuCert/";
    }

    /** Whether the device certificate named name was issued and kept. */
    public static boolean isCertExists(Context context, String name) {
        String[] files = new File(getCertPath(context, name)).list();
        return files != null && files.length > 0;
    }

    /** Keeps an issued certificate: type 1 the device certificate named name, type 2 the ECU certificate. */
    public static void saveCert(Context context, int type, String cert, String name) {
        String dir = type == 1 ? getCertPath(context, name) : getLocalCertPath(context);
        new File(dir).mkdirs();
        FileUtils2.writeText(cert, dir + (type == 1 ? (TextUtils.isEmpty(name) ? "devicesCert" : name) : "ecuCert") + ".pem");
    }

    /** What the device certificate request carries: the public key of this tablet's device key pair. */
    public static String loadCertificate(String name) {
        return CertDataUtils.getOrCreateDevicePublicKey();
    }
}
