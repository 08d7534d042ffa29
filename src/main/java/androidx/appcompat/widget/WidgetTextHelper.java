package androidx.appcompat.widget;

import android.content.Context;
import android.widget.TextView;

import java.util.Map;

import app.http.RequestParams;

// The app's text helpers for widgets (merged by the shrinker into one class): resource text for a TextView,
// request parameters and string appends.
public final class WidgetTextHelper {
    /**
     * Plain int sum; the ASCII encoder passes a digit char, -48, the tens value and 130.
     */
    public static int sumFour(char digit, int offset, int tens, int base) {
        return digit + offset + tens + base;
    }

    public static String concatException(String prefix, Exception e) {
        return prefix + e;
    }

    public static String appendBuffer(StringBuffer text, StringBuilder sb) {
        sb.append(text);
        return sb.toString();
    }

    public static String appendQuotedEnd(StringBuilder sb, String value, char quote, char end) {
        sb.append(value);
        sb.append(quote);
        sb.append(end);
        return sb.toString();
    }

    /**
     * Same as android.os.LogTextHelper.createRequestParams with two pairs: both are put after the map's entries.
     */
    public static RequestParams createRequestParams(Map map, String key1, String value1, String key2, String value2) {
        RequestParams params = new RequestParams(map);
        params.put(key1, value1);
        params.put(key2, value2);
        return params;
    }

    public static void setResourceText(Context context, int resId, TextView view) {
        view.setText(context.getResources().getString(resId));
    }
}
