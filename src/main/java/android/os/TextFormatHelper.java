/*
 * Static helpers for list and string slicing, hex and OID formatting, map copying, OID interning,
 * provider registration, releasing a map read lock and hashing a float. It also holds lookups
 * between int codes and names. frontLightMode reads a stored name and turns it into a code through
 * frontLightModeOf, while frontLightModeName supplies the default. Those three must therefore
 * agree on the 1 to 3 mapping. The class also dismisses dialogs as a button listener through the
 * shared INSTANCE.
 */
package android.os;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.baidu.platform.comjni.map.basemap.NABaseMap;

import config.ConfigArrays;

import app.device.callback.Dialog2;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.spongycastle.asn1.ASN1ObjectIdentifier;

public final class TextFormatHelper implements Dialog2.ButtonClickListener {
    public static final int b = 3;
    public static final TextFormatHelper INSTANCE = new TextFormatHelper();

    @Override
    public void onDialogButton(Dialog2 dialog, Dialog2.ButtonType type) {
        dialog.dismiss();
    }

    /**
     * index counts from the end, so 1 gives the last element and size gives the first. An index of
     * 0, or anything above size, throws IndexOutOfBoundsException.
     */
    public static Object elementFromEnd(List list, int index) {
        return list.get(list.size() - index);
    }

    /**
     * toHexString is unsigned, lowercase and unpadded: 255 gives "ff" and -1 gives "ffffffff".
     */
    public static String appendHex(int code, StringBuilder sb) {
        sb.append(Integer.toHexString(code));
        return sb.toString();
    }

    /**
     * offset is added to the length, so a negative offset trims the end. For "abcdef" with offset
     * -2 and start 1, this is substring(1, 4), which is "bcd".
     */
    public static String trimEnd(String text, int offset, int start) {
        return text.substring(start, text.length() + offset);
    }

    public static String concatClass(String prefix, Class clazz) {
        return prefix + clazz;
    }

    public static String concatOid(String prefix, ASN1ObjectIdentifier oid, String suffix) {
        return prefix + oid + suffix;
    }

    /**
     * If write throws, no builder is made. The stream is not flushed here.
     */
    public static StringBuilder writeAndNewBuilder(OutputStream os, byte[] bytes, String suffix) throws IOException {
        os.write(bytes);
        return new StringBuilder().append(suffix);
    }

    public static StringBuilder newBuilderWithInt(String s1, int x, String s2) {
        return new StringBuilder().append(s1).append(x).append(s2);
    }

    /**
     * The copy is shallow and is taken before wrapping, so later changes to map do not show. Any
     * write to the result throws UnsupportedOperationException.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static org.bouncycastle.asn1.ASN1ObjectIdentifier internOid(String oid) {
        return new org.bouncycastle.asn1.ASN1ObjectIdentifier(oid).intern();
    }

    /**
     * sparseArrayIndex is a key, not a position, and an existing entry under that key is replaced.
     */
    public static void putString(Context context, int resId, SparseArray sparseArray, int sparseArrayIndex) {
        sparseArray.put(sparseArrayIndex, context.getResources().getString(resId));
    }

    /**
     * Only releases the lock; each call must pair with an earlier acquisition of the same read
     * lock.
     */
    public static void unlockReadLock(NABaseMap map) {
        NABaseMap.a(map).readLock().unlock();
    }

    public static void appendSubstring(String source, int beginIndex, int endIndex, StringBuilder sb, String suffix) {
        sb.append(source.substring(beginIndex, endIndex));
        sb.append(suffix);
    }

    /**
     * Unlike the builder-returning versions, this leaves the caller's builder holding the key text
     * and returns nothing new.
     */
    public static void appendAndAddAlgorithm(StringBuilder sb, org.bouncycastle.asn1.ASN1ObjectIdentifier oid, ConfigurableProvider provider, String factory) {
        sb.append(oid);
        provider.addAlgorithm(sb.toString(), factory);
    }

    /**
     * A missing key falls back to "OFF", and a null value maps straight to 3 (OFF). Any other
     * unknown text makes frontLightModeOf throw IllegalArgumentException.
     */
    public static int frontLightMode(SharedPreferences prefs) {
        String name = prefs.getString("preferences_front_light_mode", frontLightModeName(3));
        return name != null ? frontLightModeOf(name) : 3;
    }

    public static int[] codesUpTo13() {
        return ConfigArrays.values(13);
    }

    /**
     * Canonical NaN bits make every NaN hash alike, while 0.0f and -0.0f hash differently. The int
     * sum and product wrap on overflow.
     */
    public static int hashFloat(float value, int seed, int multiplier) {
        return (Float.floatToIntBits(value) + seed) * multiplier;
    }

    /**
     * Inverse of frontLightModeOf. Codes outside 1 to 3 throw NullPointerException through throw null.
     */
    public static String frontLightModeName(int mode) {
        if (mode == 1) {
            return "ON";
        }
        if (mode == 2) {
            return "AUTO";
        }
        if (mode == 3) {
            return "OFF";
        }
        throw null;
    }

    /**
     * Unlike statusName, an unknown code throws NullPointerException rather than returning a
     * string.
     */
    public static String stateName(int state) {
        if (state == 1) {
            return "init";
        }
        if (state == 2) {
            return "done";
        }
        if (state == 3) {
            return "failed";
        }
        throw null;
    }

    public static String bitmapConfigName(int type) {
        if (type == 1) {
            return "ALWAYS_ARGB_8888";
        }
        if (type == 2) {
            return "PREFER_ARGB_8888";
        }
        if (type == 3) {
            return "PREFER_RGB_565";
        }
        throw null;
    }

    /**
     * Same names as bitmapConfigName, but unknown codes return the string "null" instead of throwing.
     */
    public static String bitmapConfigNameOrNull(int type) {
        if (type == 1) {
            return "ALWAYS_ARGB_8888";
        }
        if (type == 2) {
            return "PREFER_ARGB_8888";
        }
        if (type == 3) {
            return "PREFER_RGB_565";
        }
        return "null";
    }

    /**
     * Unknown codes, including 3, return the string "null".
     */
    public static String statusName(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status != 2) {
            return "null";
        }
        return "BAD_CONFIG";
    }

    /**
     * Matching is exact and case-sensitive, so "on" throws, and the exception message ends with
     * the given text. Names round-trip with frontLightModeName:
     * frontLightModeOf(frontLightModeName(2)) is 2.
     */
    public static int frontLightModeOf(String value) {
        Objects.requireNonNull(value, "Name is null");
        if (value.equals("ON")) {
            return 1;
        }
        if (value.equals("AUTO")) {
            return 2;
        }
        if (value.equals("OFF")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant com.renvenix.x431pro.activity.scanner.camera.FrontLightMode.".concat(value));
    }
}
