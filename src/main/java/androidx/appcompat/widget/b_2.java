package androidx.appcompat.widget;

import android.content.Context;
import android.widget.TextView;

import java.util.Map;

import app.http.RequestParams;

// Stands in for the shrinker-merged helper class that callers reach as appcompat.widget.b_2.
public final class b_2 {
    /**
     * Plain int sum; the ASCII encoder passes a digit char, -48, the tens value and 130.
     */
    public static int e(char digit, int offset, int tens, int base) {
        return digit + offset + tens + base;
    }

    public static String g(String prefix, Exception e) {
        return prefix + e;
    }

    public static String h(StringBuffer text, StringBuilder sb) {
        sb.append(text);
        return sb.toString();
    }

    public static String i(StringBuilder sb, String value, char quote, char end) {
        sb.append(value);
        sb.append(quote);
        sb.append(end);
        return sb.toString();
    }

    /**
     * Same as d_2.o with two pairs: both are put after the map's entries.
     */
    public static RequestParams m(Map map, String key1, String value1, String key2, String value2) {
        RequestParams params = new RequestParams(map);
        params.put(key1, value1);
        params.put(key2, value2);
        return params;
    }

    public static void o(Context context, int resId, TextView view) {
        view.setText(context.getResources().getString(resId));
    }
}
