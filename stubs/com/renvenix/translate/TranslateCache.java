// Stand-in for the outside translation SDK (com.renvenix.translate): the app's cache of results.
package com.renvenix.translate;

public interface TranslateCache {
    void saveTranslateToCache(String sourceText, String targetLang, String translateResult);

    String getTranslateFromCache(String sourceText, String targetLang);
}
