package app.melrolin;

import java.util.Locale;

/** The package id (soft code) a health check's model code names: the code in capitals, as package ids are kept. */
public final class SoftCodeUtils {
    private SoftCodeUtils() {
    }

    public static String getSoftCode(String modelCode) {
        return modelCode == null ? "" : modelCode.trim().toUpperCase(Locale.ROOT);
    }
}
