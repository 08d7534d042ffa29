package search;

import com.renvenix.x431pro.utils.PinyinUtils;

/** Search keys for Chinese names: the first letter of each character's pinyin ("zg" for 中国). */
public final class TextSearchHelper {
    public static final TextSearchHelper INSTANCE = new TextSearchHelper();
    public static final TextSearchHelper searchHelper = INSTANCE;

    private TextSearchHelper() {
    }

    public String toSearchKey(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            String character = new String(Character.toChars(codePoint));
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                String pinyin = PinyinUtils.toPinyin(character).trim();
                key.append(pinyin.isEmpty() ? character : pinyin.substring(0, 1));
            } else {
                key.append(character);
            }
            i += Character.charCount(codePoint);
        }
        return key.toString();
    }

    public String toSearchText(String text) {
        return toSearchKey(text);
    }
}
