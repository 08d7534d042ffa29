// Stand-in for the outside translation SDK (com.renvenix.translate): target language lookup.
package com.renvenix.translate;

import java.util.Locale;

public final class LanguageSupport {
    public static String getTargetLan() {
        return Locale.getDefault().getLanguage();
    }
}
