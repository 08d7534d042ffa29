package cheryreport;

import android.text.TextUtils;

import java.util.Locale;

/** Stands in for the brand named on Chery flash reports: the software package's brand, without the new-energy prefix. */
public final class BrandUtils {
    private BrandUtils() {
    }

    public static String getBrand(String softId) {
        if (TextUtils.isEmpty(softId)) {
            return "";
        }
        String brand = softId.toUpperCase(Locale.ENGLISH);
        return brand.startsWith("EV_") ? brand.substring(3) : brand;
    }
}
