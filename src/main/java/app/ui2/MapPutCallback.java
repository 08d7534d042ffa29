/*
 * Receives one translation result and stores it in the helper's translations map under the key
 * given at construction. Each success increments translatedCount.
 */
package app.ui2;

import app.diag.TranslationUtil;

public final class MapPutCallback implements TranslationUtil.TranslationListener {
    public final TranslationHelper host;
    public final String key;

    public MapPutCallback(TranslationHelper host, String str) {
        this.host = host;
        this.key = str;
    }

    @Override
    public final void onSuccess(String resultMsg) {
        this.host.translations.put(this.key, resultMsg);
        this.host.translatedCount = this.host.translatedCount + 1;
    }

    /**
     * A failure leaves both the map and the count unchanged, so translatedCount counts only
     * successes.
     */
    @Override
    public final void onFailure() {
    }

    @Override
    public final void onFinish() {
    }
}
