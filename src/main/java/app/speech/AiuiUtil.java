/*
 * Matches spoken commands against on-screen text and reads values out of speech results. Every
 * text comparison goes through normalizeText, which strips punctuation and spaces and uppercases
 * the text. isEqualNormalized compares the normalized forms directly, while isSimilar and
 * isSimilarWithLength also accept one text containing the other once a locale-dependent minimum
 * length is met. The view helpers walk visible view trees, either to click the first TextView
 * whose text matches or to return its id. Other helpers derive a device serial from the Wi-Fi MAC
 * on a background thread, parse ordinal words, pick a slot list and read a slot value from a
 * semantic result.
 */
package app.speech;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.locale.LocaleUtils;
import app.util2.CoreUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import device.SimInfo;
import prefs.PreferenceStore;

import semantic.SemanticInfo;
import semantic.SemanticItem;
import semantic.SemanticResult;
import semantic.SemanticSlot;
import semantic.SlotList;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AiuiUtil {

    /**
     * Read once when the class loads and used only by matchOrdinal; isSimilar queries
     * AppUtils.isShortWordLocale again on every call.
     */
    public static boolean shortWordMode = AppUtils.isShortWordLocale();

    /**
     * Returns at once when a serial is already stored or SimInfo reports no support; otherwise it
     * starts a thread and returns without a result, so getDeviceSn stays empty until that thread
     * has stored a value.
     */
    public static void initDeviceSn(Context context) {
        if (!TextUtils.isEmpty(getDeviceSn(context))) {
            return;
        }
        if (!SimInfo.isSupported()) return;

        new Thread() {
            @Override
            public final void run() {
                super.run();
                String macAddress = null;
                // Runs on the new thread, not the caller's, and is given the main-thread handler.
                SimInfo systemIdentifier = SimInfo.create(context, GDApplication.mainHandler);
                if (systemIdentifier != null) {
                    macAddress = systemIdentifier.wifiMac;
                    // An empty MAC or either of the two listed fixed values is not stored, so the
                    // serial stays empty and a later call tries again.
                    if(!TextUtils.isEmpty(macAddress) && !macAddress.equals("00:00:00:00:00:00") && !macAddress.equals("02:00:00:00:00:00")) {
                        // Example: "AA:BB:CC:11:22:33" becomes "AABBCC112233", which is stored
                        // after the fixed prefix.
                        macAddress = macAddress.replaceAll(":", "");
                        PreferenceStore.getInstance(context).putString("aiui_device_sn", "Acme_" + macAddress);
                        // The main handler gets message 10001 only after the serial has been
                        // written.
                        GDApplication.mainHandler.sendEmptyMessage(10001);
                    }
                    // Logged whether or not a value was stored.
                    CoreUtils.logDebug("AIUIUtil", "setMacAddress macAddress:", macAddress);
                } else {
                    CoreUtils.logErrorTag("AIUIUtil", "setMacAddress systemIdentifier is null");
                }
            }
        }.start();

    }

    //区分设备的sn，由MAC地址生成
    public static String getDeviceSn(Context context) {
        // The empty default is what initDeviceSn treats as "not set yet".
        return PreferenceStore.getInstance(context).getString("aiui_device_sn", "");
    }

    /**
     * 返回"[序号+1]"形式的下标文本
     */
    public static String bracketIndex(int itemNum) {
        // Turns a zero-based index into one-based text, so 0 gives "[1]"; getButtonIdByText cuts
        // text up to the first "]", which removes such a prefix before matching.
        return android.os.StringBuilderHelper.newBuilder("[").append(itemNum + 1).append("]").toString();
    }


    //两个时间戳之间相差的秒数，保留两位小数
    public static double elapsedSeconds(long start, long end) {
        // Returns 0.0 whenever end is not after start, so the result is never negative. Example:
        // start 1000 and end 3456 give 2.456 seconds, which HALF_UP rounds to 2.46.
        if (end > start) {
            double value = Math.abs((double) (end - start) / 1000.0);
            return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
        }
        return 0.0;
    }

    /**
     * Returns false for a null or hidden view or for empty view text; otherwise it compares the
     * view text against keywords with isSimilar.
     */
    public static boolean textMatches(String keywords, TextView targetView) {
        if (!isVisible(targetView)) return false;

        String eventText = targetView.getText().toString();
        if (!TextUtils.isEmpty(eventText)) {
            return isSimilar(eventText, keywords);
        }

        return false;
    }

    /**
     * 判断文本是否与字符串数组资源中的某条命令相等，isSimilar为true时相似也算
     */
    public static boolean matchesResourceCommand(String eventText, int commandRes, boolean isSimilar) {
        // Walks the string array in resource order and returns on the first command that matches.
        // An exact normalized match is logged, and similarity counts only when the flag is true.
        if (!TextUtils.isEmpty(eventText)) {
            // commandRes must name a string-array resource; otherwise getStringArray throws
            // Resources.NotFoundException.
            for (String command : Arrays.asList(GDApplication.appContext.getResources().getStringArray(commandRes))) {
                if (isEqualNormalized(command, eventText)) {
                    CoreUtils.logInfo("jdoe", android.os.StringConcatHelper.concat("isCommand:", eventText));
                    return true;
                } else if (isSimilar && isSimilar(command, eventText)) {
                    return true;
                }
            }
        }
        return false;
    }


    /***
     * 两个字符串之间是否相似 只要两者有相等或者相似的部分则true
     * 格式化后进行equal比较
     */
    public static boolean isSimilar(String eventText, String words) {
        // The minimum overlap is 3 characters, or 2 in short-word locales.
        int minLength = 3;
        if (AppUtils.isShortWordLocale())
            minLength = 2;
        return isSimilarWithLength(eventText, words, minLength);
    }


    /*** 判断是否相似 只要两者有相等或者相似的部分则true
     * 不相等则格式化后判断：两者长度都不超过length时要求相等，否则要求互相包含且被包含者长度不小于length
     */
    /** True when the view is visible, so a spoken command may pick it. */
    public static boolean isViewShown(android.view.View view) {
        return view != null && view.getVisibility() == android.view.View.VISIBLE;
    }

    /** True when the spoken command is similar to the text of the label. */
    public static boolean matchText(String command, android.widget.TextView label) {
        return label != null && isSimilar(label.getText().toString(), command);
    }

    /**
     * Example with length 3: "Start" and "Start Test" normalize to "START" and "STARTTEST"; one is
     * longer than 3, and "STARTTEST" contains "START" with 5 >= 3, so the result is true. "GO" and
     * "GOOD" give false, because the contained text has only 2 characters.
     */
    public static boolean isSimilarWithLength(String eventText, String words, int length) {
        if (TextUtils.isEmpty(eventText) || TextUtils.isEmpty(words)) {
            return false;
        }
        // A case-insensitive raw match succeeds before any normalizing.
        if (eventText.equalsIgnoreCase(words)) {
            return true;
        }
        //不相等则格式化后在比较
        String trueTxt = normalizeText(eventText);
        String txt = normalizeText(words);

        // Text made only of stripped characters, such as "()", normalizes to empty and never
        // matches.
        if (TextUtils.isEmpty(trueTxt) || TextUtils.isEmpty(txt)) {
            return false;
        }
        //两者长度都不超过length时要求相等  否则进入包含判定
        int l1 = trueTxt.length();
        int l2 = txt.length();
        // When either text is longer than length, the texts need not be equal, but the shorter one
        // must be contained in the other and be at least length long. When both are short, they
        // must be equal.
        if (l1 > length || l2 > length) {
            if ((txt.contains(trueTxt) && l1 >= length) || (trueTxt.contains(txt) && l2 >= length)) {
                return true;
            }
        } else if (trueTxt.equalsIgnoreCase(txt)) {
            return true;
        }
        return false;
    }

    /**
     * The check is symmetric and ignores case. A text that normalizes to empty, such as "--",
     * equals nothing, not even itself.
     */
    public static boolean isEqualNormalized(String a, String b) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        }
        String txt1 = normalizeText(a);
        String txt2 = normalizeText(b);
        return !(TextUtils.isEmpty(txt1) || TextUtils.isEmpty(txt2)) && txt2.equalsIgnoreCase(txt1);
    }

    /**
     * Same test as isViewShown.
     */
    public static boolean isVisible(View v) {
        return null != v && v.getVisibility() == View.VISIBLE;
    }

    /** Whether a spoken command names this label, equal or similar after normalizing. */
    public static boolean isMatch(String label, String content) {
        return isSimilar(label, content);
    }


    /**
     * 判断TextView可点击且匹配就点击
     *
     * @param view      TextView or最外层有clicklistener的viewgroup
     * @param words     相似文本
     * @param type      匹配模式 相等或者相似
     */
    public static boolean clickMatchingView(View view, String words, int type) {
        // Depth-first search that clicks the first match and stops. type 0 needs an equal
        // normalized text, type 1 a similar one, and any other value never matches. Nested groups
        // are entered through the recursive call, which checks their visibility again.
        if (TextUtils.isEmpty(words) || view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (isClickableTextMatch(tv, words, type)) {
                view.performClick();
                return true;
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            if (viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof TextView) {
                        TextView tv = (TextView) child;
                        if (isClickableTextMatch(tv, words, type)) {
                            // Clicks the child TextView itself, not the group, so the click
                            // listener must sit on the TextView; isClickableTextMatch requires
                            // that.
                            tv.performClick();
                            return true;
                        }
                    } else if (child instanceof ViewGroup) {
                        ViewGroup viewGroup1 = (ViewGroup) child;
                        if (clickMatchingView(viewGroup1, words, type)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isClickableTextMatch(TextView tv, String words, int type) {
        if (TextUtils.isEmpty(words) || tv == null || tv.getVisibility() != View.VISIBLE) return false;
        String txt = tv.getText().toString();
        // Logs every candidate, including those rejected next for having no click listener.
        CoreUtils.logErrorTag("msp", android.os.JsonHelper.concatFour("text:", txt, "  words:", words));
        // A view without a click listener never matches, whatever its text.
        if (!tv.hasOnClickListeners()) return false;
        if (!TextUtils.isEmpty(txt)) {
            if (type == 0) {
                if (isEqualNormalized(txt, words)) return true;
            } else if (type == 1) {
                if (isSimilar(txt, words)) return true;
            }
        }
        return false;
    }


    /***
     * 获取按钮id
     * 按钮以及子view text相似 返回id
     * @param parent 父容器view
     * @param words 比较文本
     * @return id，未找到返回-1
     */
    public static int getButtonIdByText(View parent, String words) {
        // Depth-first search that returns the id of the first visible TextView whose text is
        // similar to words. A matching view with no id returns View.NO_ID, which equals -1 and so
        // looks like "not found".
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            // A hidden group is skipped with all of its children.
            if (!isVisible(viewGroup)) return -1;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (!isVisible(child)) continue;
                int id = getButtonIdByText(child, words);
                if (-1 != id) return id;
            }
        } else {
            if (parent instanceof TextView && isVisible(parent)) {
                TextView tv = (TextView) parent;
                String txt = tv.getText().toString();
                //当前按钮非显示文本
                if (TextUtils.isEmpty(txt))
                    return -1;
                //按钮显示状态 有索引下标截取掉前面部分
                if (txt.contains("]")) {
                    // Only the first "]" counts: "[2]Engine" becomes "Engine". Text that is only
                    // "[1]" becomes empty, and isSimilar then returns false.
                    int index = txt.indexOf("]");
                    if (index != -1) {
                        txt = txt.substring(index + 1);
                    }
                }
                //点击比对
                if (isSimilar(words, txt)) {
                    int id = tv.getId();
                    CoreUtils.logDebug("AIUIUtil", "getButtonIdByTxt id:", id);
                    return id;
                }
            }
        }
        return -1;
    }


    /**
     * Removes slashes, half- and full-width parentheses, spaces, pairs of no-break spaces,
     * underscores, hyphens and backslashes, then uppercases the result. Example: "Read Fault-Codes
     * (ECU)" becomes "READFAULTCODESECU". A single no-break space is kept.
     */
    public static String normalizeText(String text) {
        if (TextUtils.isEmpty(text)) return "";
        text = text.replace("/", "").replace("（", "").replace("(", "").replace(")", "").replace("）", "").replace(" ", "");
        text = text.replace("\u00a0\u00a0", "").replace("_", "").replace("-", "").replace("\\", "").trim();
        // The language is checked on every call. "&" is dropped in Chinese and becomes "and" in
        // other languages, so "A&B" gives "AB" or "AANDB".
        if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh"))
            text = text.replace("&", "");
        else
            text = text.replace("&", "and");
        return text.toUpperCase();
    }


    /**
     * Tries three forms in turn and returns the first hit: a bare positive integer, the Chinese
     * pattern 第N followed by 项, 个 or 条, and English words or suffixed numbers for 1 to 20. It
     * returns -1 when none matches. Example: "3" gives 3, "第12项" gives 12 and "Third" gives 3.
     */
    public static int matchOrdinal(String ordinal1) {
        int position = -1;
        if (TextUtils.isEmpty(ordinal1)) {
            return position;
        }
        String ordinal = ordinal1;
        // Leading zeros and 0 itself fail this pattern, so "05" falls through to the later checks
        // and ends as -1.
        String regex = "^([1-9]\\d*)$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = null;
        int positiveNum = -1;
        //输入数字 如“1”“10“
        if (!TextUtils.isEmpty(ordinal)) {
            matcher = pattern.matcher(ordinal);
            if (matcher.matches()) {
                String num = matcher.group(1);
                // A digit string beyond int range still matches the pattern, and Integer.valueOf
                // then throws NumberFormatException.
                positiveNum = Integer.valueOf(num);
            }
        }
        if (positiveNum != -1) {
            CoreUtils.logDebug("AIUIUtil", "matchNumber positiveNum:", positiveNum);
            return positiveNum;
        }

        // find() allows surrounding text, so "选择第3个" gives 3. Because \d+ also accepts 0, "第0项"
        // returns 0.
        String regex2 = "第(\\d+)(?:项|个|条)";
        pattern = Pattern.compile(regex2);
        matcher = pattern.matcher(ordinal);
        int findNum = -1;
        if (matcher.find()) {
            String num = matcher.group(1);
            findNum = Integer.parseInt(num);
        }
        if (findNum != -1) {
            CoreUtils.logDebug("AIUIUtil", "matchNumber findNum:", findNum);
            return findNum;
        }
        // In short-word locales only the digit forms above are recognized.
        if (shortWordMode) {
            return -1;
        }
        //判断输入序号
        if (isEqualNormalized("one", ordinal) || isEqualNormalized("first", ordinal)
                || isEqualNormalized("1th", ordinal) || isEqualNormalized("1st", ordinal)) {
            // Normalizing makes this test ignore case and spaces, so "First" or "1 st" also give
            // 1.
            position = 1;
        } else if (isEqualNormalized("two", ordinal) || isEqualNormalized("second", ordinal)
                || isEqualNormalized("2th", ordinal) || isEqualNormalized("2nd", ordinal)) {
            position = 2;
        } else if (isEqualNormalized("three", ordinal) || isEqualNormalized("third", ordinal)
                || isEqualNormalized("3th", ordinal) || isEqualNormalized("3rd", ordinal)) {
            position = 3;
        } else if (isEqualNormalized("four", ordinal) || isEqualNormalized("fourth", ordinal)
                || isEqualNormalized("4th", ordinal)) {
            position = 4;
        } else if (isEqualNormalized("five", ordinal) || isEqualNormalized("fifth", ordinal)
                || isEqualNormalized("5th", ordinal)) {
            position = 5;
        } else if (isEqualNormalized("six", ordinal) || isEqualNormalized("sixth", ordinal)
                || isEqualNormalized("6th", ordinal)) {
            position = 6;
        } else if (isEqualNormalized("seven", ordinal) || isEqualNormalized("seventh", ordinal)
                || isEqualNormalized("7th", ordinal)) {
            position = 7;
        } else if (isEqualNormalized("eight", ordinal) || isEqualNormalized("eighth", ordinal)
                || isEqualNormalized("8th", ordinal)) {
            position = 8;
        } else if (isEqualNormalized("nine", ordinal) || isEqualNormalized("ninth", ordinal)
                || isEqualNormalized("9th", ordinal)) {
            position = 9;
        } else if (isEqualNormalized("ten", ordinal) || isEqualNormalized("tenth", ordinal)
                || isEqualNormalized("10th", ordinal)) {
            position = 10;
        } else if (isEqualNormalized("eleven", ordinal) || isEqualNormalized("eleventh", ordinal)
                || isEqualNormalized("11th", ordinal)) {
            position = 11;
        } else if (isEqualNormalized("twelve", ordinal) || isEqualNormalized("twelfth", ordinal) || isEqualNormalized("12th", ordinal)) {
            position = 12;
        } else if (isEqualNormalized("thirteen", ordinal) || isEqualNormalized("thirteenth", ordinal)
                || isEqualNormalized("13th", ordinal)) {
            position = 13;
        } else if (isEqualNormalized("fourteen", ordinal) || isEqualNormalized("fourteenth", ordinal)
                || isEqualNormalized("14th", ordinal)) {
            position = 14;
        } else if (isEqualNormalized("fifteen", ordinal) || isEqualNormalized("fifteenth", ordinal)
                || isEqualNormalized("15th", ordinal)) {
            position = 15;
        } else if (isEqualNormalized("sixteen", ordinal) || isEqualNormalized("sixteenth", ordinal)
                || isEqualNormalized("16th", ordinal)) {
            position = 16;
        } else if (isEqualNormalized("seventeen", ordinal) || isEqualNormalized("seventeenth", ordinal)
                || isEqualNormalized("17th", ordinal)) {
            position = 17;
        } else if (isEqualNormalized("eighteen", ordinal) || isEqualNormalized("eighteenth", ordinal)
                || isEqualNormalized("18th", ordinal)) {
            position = 18;
        } else if (isEqualNormalized("nineteen", ordinal) || isEqualNormalized("nineteenth", ordinal)
                || isEqualNormalized("19th", ordinal)) {
            position = 19;
        } else if (isEqualNormalized("twenty", ordinal) || isEqualNormalized("twentieth", ordinal) || isEqualNormalized("20th", ordinal)) {
            position = 20;
        } else {
            position = -1;
        }

        return position;
    }


    /**
     * When tts is true, json1 is preferred and the semantic slots are the fallback; when tts is
     * false, the order is reversed. The result is null only when both are null. Example: tts
     * false, json1 set and semInfo null give json1.
     */
    public static SlotList pickSlots(SlotList json1, SemanticInfo semInfo, boolean tts) {
        SlotList json2 = semInfo != null ? semInfo.getSlots() : null;
        SlotList retv = null;
        if (json1 != null || json2 != null) {
            retv = tts ?
                    (json1 == null ? json2 : json1) :
                    (json2 == null ? json1 : json2);
        }
        return retv;
    }

    /**
     * Trims characters for which Character.isWhitespace is true. It returns the same instance when
     * nothing is trimmed and returns null or "" unchanged. An all-whitespace string gives "".
     */
    public static String trimWhitespace(String str) {
        if (TextUtils.isEmpty(str)) return str;
        int start = 0;
        int end = str.length() - 1;

        // 从头部开始移除空格
        while (start <= end && Character.isWhitespace(str.charAt(start))) {
            ++start;
        }

        // 从尾部开始移除空格
        while (end >= start && Character.isWhitespace(str.charAt(end))) {
            --end;
        }

        if (start > 0 || end < str.length() - 1) {
            // 如果头部或尾部有空格，返回移除空格后的子字符串
            return str.substring(start, end + 1);
        } else {
            // 如果头部或尾部没有空格，返回原始字符串
            return str;
        }
    }


    /**
     * Returns the first slot named slotName inside the first items whose intent equals intentName,
     * as the normalized or raw value by isNorm, and "" when nothing matches. result must be
     * non-null, and slotName must be non-null once a slot is compared.
     */
    public static String getSpeechSlotValue(SemanticResult result, String intentName, String slotName, boolean isNorm) {
        if (intentName == null) {
            CoreUtils.logErrorTag("AIUIUtil", "getSpeechInputValue intentName is null");
            return "";
        }
        List<SemanticItem> listSemantics = result.getSemantic();
        if (listSemantics == null || listSemantics.isEmpty()) {
            return "";
        }
        for (SemanticItem semantic : listSemantics) {
            if (!intentName.equals(semantic.getIntent())) {
                continue;
            }

            List<SemanticSlot> slots = semantic.getSlots();
            if (slots == null || slots.isEmpty()) {
                continue;
            }

            for (SemanticSlot item : slots) {
                if (slotName.equals(item.getName())) {
                    return isNorm ? item.getNormValue() : item.getValue();
                }
            }
        }
        return "";
    }
}
