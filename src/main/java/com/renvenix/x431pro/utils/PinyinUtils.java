package com.renvenix.x431pro.utils;

import android.icu.text.Transliterator;
import android.os.Build;

/** Pinyin of Chinese text through the platform's ICU transliterator (Android 10 and later; "" before). */
public final class PinyinUtils {
    private static Transliterator transliterator;

    private PinyinUtils() {
    }

    /** Each character's pinyin without tones, in lower case, one space apart; other characters are kept. */
    public static synchronized String toPinyin(String text) {
        if (text == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(text);
    }
}
