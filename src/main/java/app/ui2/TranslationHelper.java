package app.ui2;

import java.util.HashMap;
import java.util.List;

import app.diag.TranslationUtil;

/**
 * Translates several texts one by one, keeping each translation under its text (MapPutCallback) and counting
 * those translated.
 */
public final class TranslationHelper {
    public final HashMap<String, String> translations = new HashMap<>();
    public int translatedCount;

    public void translate(List<String> texts) {
        for (String text : texts) {
            TranslationUtil.SingletonHolder.INSTANCE.translate2(text, new MapPutCallback(this, text));
        }
    }
}
