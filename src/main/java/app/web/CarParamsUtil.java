package app.web;

import android.net.Uri;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.NetworkUtils;

/** The diagnostic community's address for one vehicle software: the community home with the car's parameters. */
public final class CarParamsUtil {

    private CarParamsUtil() {
    }

    /** The community page of a software package and car name; vin and model are added when known. */
    public static String buildCarParams(String softPackageId, String carName, String vin, String model) {
        Uri.Builder url = Uri.parse(NetworkUtils.UrlBuilder.getConfig("diagbbsHome", "http://ait.diagforum.example/diagbbs")).buildUpon();
        url.appendQueryParameter("softPackageId", softPackageId);
        url.appendQueryParameter("carName", carName);
        if (!TextUtils.isEmpty(vin)) {
            url.appendQueryParameter("vin", vin);
        }
        if (!TextUtils.isEmpty(model)) {
            url.appendQueryParameter("model", model);
        }
        return url.build().toString();
    }
}
