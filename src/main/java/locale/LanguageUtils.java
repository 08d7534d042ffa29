package locale;

import java.util.Locale;

/**
 * The language code the vendor services take: the device language, "zh_tw" for traditional Chinese.
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language) && ("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry())
                || "Hant".equals(locale.getScript()))) {
            return "zh_tw";
        }
        return language;
    }
}
