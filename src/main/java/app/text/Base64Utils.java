package app.text;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Text helpers of the search and input fields: pinyin of Chinese names (full spelling and
 * initials) and a raised first letter.
 * Uses the platform's Han-Latin transliteration (Android 10 and later; older systems keep the text).
 */
public final class Base64Utils {

    private static Transliterator toLatin;

    private Base64Utils() {}

    private static String latin(String text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        synchronized (Base64Utils.class) {
            if (toLatin == null) {
                toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return toLatin.transliterate(text);
        }
    }

    /** "宝马" gives "baoma"; other characters stay as they are. */
    public static String getFullSpelling(String text) {
        if (text == null) {
            return "";
        }
        return latin(text).replace(" ", "");
    }

    /** "宝马" gives "bm": the first letter of each Chinese character's syllable. */
    public static String getInitials(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                String syllable = latin(ch).trim();
                sb.append(syllable.isEmpty() ? ch : syllable.substring(0, 1));
            } else {
                sb.append(ch);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /** text with its first letter upper-cased by the rules of locale. */
    public static String localize(String text, Locale locale) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(locale) + text.substring(1);
    }

    public static String toFirstLetterUpperCase(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1);
    }
}
