/*
 * Static helpers that finish a caller's string building and hand the result to a return value, a
 * text view or a logger. They also wrap crypto provider registration, ASN.1 octet extraction and
 * request parameters, and include two integer formulas and a status-code lookup. No state is kept
 * between calls. Methods that take a builder append to it in place, so its earlier contents stay
 * in the returned or displayed text and later calls keep adding to it.
 */
package android.os;

import android.content.Context;
import android.widget.TextView;

import config.ConfigArrays;

import java.util.List;
import java.util.Map;

import logging.DebugLog;

import org.apache.commons.compress.harmony.pack200.PackingUtils;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.spongycastle.crypto.CipherParameters;

import app.http.RequestParams;

public final class LogTextHelper {
    /**
     * context.getString throws Resources.NotFoundException when resId names no string resource.
     */
    public static String appendResourceString(Context context, int resId, StringBuilder sb, String suffix) {
        sb.append(context.getString(resId));
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Uses getName, so String.class gives "java.lang.String". concatClass relies on concatenation
     * instead, which gives "class java.lang.String". A null class throws NullPointerException here
     * but prints "null" there.
     */
    public static String appendClassName(Class clazz, StringBuilder sb, String suffix) {
        sb.append(clazz.getName());
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatTwoInts(String s1, int x, String s2, int y) {
        return s1 + x + s2 + y;
    }

    public static String concatLong(String s1, long v, String s2) {
        return s1 + v + s2;
    }

    public static String concatClass(String prefix, Class clazz, String suffix) {
        return prefix + clazz + suffix;
    }

    public static String appendTwoToBuffer(StringBuffer sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    /**
     * The char is appended as a character, not as its numeric code, so 42 and '%' give "42%".
     */
    public static String appendLongAndChar(StringBuilder sb, long x, char c) {
        sb.append(x);
        sb.append(c);
        return sb.toString();
    }

    public static String appendListSize(List list, StringBuilder sb) {
        sb.append(list.size());
        return sb.toString();
    }

    public static String appendParamsClassName(CipherParameters params, StringBuilder sb) {
        sb.append(params.getClass().getName());
        return sb.toString();
    }

    /**
     * Registers both pairs in order. The returned builder is new and empty and carries nothing
     * from the provider.
     */
    public static StringBuilder addTwoAlgorithms(ConfigurableProvider provider, String key1, String val1, String key2, String val2) {
        provider.addAlgorithm(key1, val1);
        provider.addAlgorithm(key2, val2);
        return new StringBuilder();
    }

    public static RequestParams createRequestParams(Map map, String key, String val) {
        RequestParams params = new RequestParams(map);
        params.put(key, val);
        return params;
    }

    /**
     * suffix goes to log's first argument and tag + msg to the second.
     */
    public static void debugLog(String tag, String msg, String suffix) {
        DebugLog.log(suffix, tag + msg);
    }

    public static void appendTwoInts(StringBuilder sb, int first, String mid1, int second, String mid2) {
        sb.append(first);
        sb.append(mid1);
        sb.append(second);
        sb.append(mid2);
    }

    public static void appendAndSetText(StringBuilder sb, String text, TextView view) {
        sb.append(text);
        view.setText(sb.toString());
    }

    /**
     * The element at index must be an octet string, or ASN1OctetString.getInstance throws
     * IllegalArgumentException.
     */
    public static byte[] octetsAt(ASN1Sequence seq, int index) {
        return ASN1OctetString.getInstance(seq.getObjectAt(index)).getOctets();
    }

    public static void appendTwoIntsAndLog(StringBuilder sb, int first, String mid1, int second, String mid2) {
        sb.append(first);
        sb.append(mid1);
        sb.append(second);
        sb.append(mid2);
        PackingUtils.log(sb.toString());
    }

    public static int[] codesUpTo18() {
        return ConfigArrays.values(18);
    }

    /**
     * Integer division truncates before the multiply. With a=5, b=0, div=2 and mul=3, 5/2 is 2,
     * giving 6; multiplying first would have given 15/2 = 7. A div of 0 throws
     * ArithmeticException.
     */
    public static int divideThenMultiply(int a, int b, int div, int mul) {
        return ((a + b) / div) * mul;
    }

    /**
     * Long arithmetic wraps on overflow without any error. For example, a=3, x=4, y=5 and z=6 give
     * 12+5+6 = 23.
     */
    public static long multiplyAdd(long a, long x, long y, long z) {
        return (a * x) + y + z;
    }

    /**
     * Extends TextFormatHelper.statusName with 3 as AUTH_ERROR. Other codes give the string "null".
     */
    public static String statusName(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "BAD_CONFIG";
        }
        if (status != 3) {
            return "null";
        }
        return "AUTH_ERROR";
    }
}
