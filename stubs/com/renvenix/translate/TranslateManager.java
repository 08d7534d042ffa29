// Stand-in for the outside translation SDK (com.renvenix.translate): no translation service is
// present, so every request answers with its text untranslated.
package com.renvenix.translate;

public final class TranslateManager {
    private static final TranslateManager INSTANCE = new TranslateManager();

    public static TranslateManager getInstance() {
        return INSTANCE;
    }

    public void translate(TranslateEntity entity, boolean useCache, TranslateCallBack callback, boolean baidu, String url) {
        if (callback == null) {
            return;
        }
        if (entity == null || entity.q == null) {
            callback.fail(-1, "empty text");
        } else if (baidu) {
            callback.success(entity.q);
        } else {
            TranslateResult result = new TranslateResult();
            TranslateResult.Translation translation = new TranslateResult.Translation();
            translation.translatedText = entity.q;
            result.data.translations.add(translation);
            callback.success(result);
        }
    }
}
