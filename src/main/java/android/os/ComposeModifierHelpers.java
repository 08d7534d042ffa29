/*
 * Static helpers with no shared state: layout-param and string builders, provider registration,
 * list and fragment shortcuts, Guava RangeSet bulk operations, and lookups that turn small int
 * codes into display names. Each lookup uses nested conditionals in which each code from 1 upward
 * maps to one label. Any other value, including 0 and negatives, yields the literal string "null",
 * never a Java null.
 */
package android.os;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.renvenix.diagnosemodule.utils.MeasureObject;
import com.google.common.collect.Range;
import com.google.common.collect.RangeSet;

import app.inspection.InspectionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

import app.settings.SettingFragment3;

import logging.DebugLog;

public final class ComposeModifierHelpers {

    /**
     * Adds exactly one rule: verb is a RelativeLayout rule constant and anchor is its subject,
     * such as a view id or RelativeLayout.TRUE.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height, int verb, int anchor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(verb, anchor);
        return params;
    }

    /**
     * capacity only presizes the builder and never truncates; 16, "page" and 3 give "page3".
     */
    public static String buildIndexedString(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String concatFour(String a, int b, String c, String d) {
        return a + b + c + d;
    }

    /**
     * The fragment is rendered through its toString.
     */
    public static String concatFragment(String a, Fragment b, String c) {
        return a + b + c;
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /**
     * Registration runs first, and the returned text does not depend on the provider.
     */
    public static String addAlgorithmAndConcat(ConfigurableProvider provider, String name, String algorithm, String a, String b) {
        provider.addAlgorithm(name, algorithm);
        return a + b;
    }

    /**
     * Registers the builder's content after value is appended. The returned builder is new and
     * already holds suffix, ready to be extended for the next entry.
     */
    public static StringBuilder appendAndAddAlgorithm(StringBuilder builder, String value, org.bouncycastle.jcajce.provider.config.ConfigurableProvider provider, String name, String suffix) {
        builder.append(value);
        provider.addAlgorithm(name, builder.toString());
        return new StringBuilder().append(suffix);
    }

    /**
     * The list keeps the passed item itself; the caller gets a fresh empty item to fill next.
     */
    public static InspectionItem addAndCreate(ArrayList list, InspectionItem item) {
        list.add(item);
        return new InspectionItem();
    }

    /**
     * The fragment is named by the class's fully qualified name, and the activity is notified only
     * after the replacement call returns.
     */
    public static void replaceFragmentAndCommit(Class clazz, SettingFragment3 fragment, int sortParam) {
        fragment.replaceFragment(clazz.getName(), sortParam);
        fragment.notifySettingActivity();
    }

    /**
     * Same as the String overload elsewhere, except that unit is passed to MeasureObject as a
     * double.
     */
    public static void putMeasureObject(String value, double unit, HashMap map, String key) {
        map.put(key, new MeasureObject(value, unit));
    }

    /**
     * Logs key immediately followed by value under tag, e.g. "count" and 4 log "count4".
     */
    public static void putPrefixedValue(String key, int value, String tag) {
        DebugLog.log(tag, key + value);
    }

    /**
     * Checked once at call time; a relative path is resolved against the process working
     * directory.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * The unchecked cast means an element that is not a Range throws ClassCastException when
     * reached, after earlier ranges were already added.
     */
    public static void addAllRanges(RangeSet rangeSet, Iterable iterable) {
        for (Range range : (Iterable<Range>) iterable) {
            rangeSet.add(range);
        }
    }

    /**
     * Stops at the first range not enclosed; an empty iterable gives true.
     */
    public static boolean enclosesAllRanges(RangeSet rangeSet, Iterable iterable) {
        for (Range range : (Iterable<Range>) iterable) {
            if (!rangeSet.encloses(range)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ranges are removed one at a time in iteration order, with the same cast behaviour as
     * addAllRanges.
     */
    public static void removeAllRanges(RangeSet rangeSet, Iterable iterable) {
        for (Range range : (Iterable<Range>) iterable) {
            rangeSet.remove(range);
        }
    }

    /**
     * 1 gives "VIDEO" and 2 gives "AUDIO".
     */
    public static String mediaTypeName(int mediaType) {
        return mediaType != 1 ? mediaType != 2 ? "null" : "AUDIO" : "VIDEO";
    }

    /**
     * Codes 1 to 5 map in order to Measuring, LookaheadMeasuring, LayingOut, LookaheadLayingOut
     * and Idle, so 3 gives "LayingOut".
     */
    public static String measurePassName(int pass) {
        return pass != 1 ? pass != 2 ? pass != 3 ? pass != 4 ? pass != 5 ? "null" : "Idle" : "LookaheadLayingOut" : "LayingOut" : "LookaheadMeasuring" : "Measuring";
    }

    /**
     * 1 gives NOT_COMPLETED, 2 SUCCESS, 3 TIMEOUT, 4 STREAM_OPEN_FAILURE, 5 EXIT_FAILURE and 6
     * INTERRUPTED.
     */
    public static String exitStatusName(int status) {
        return status != 1 ? status != 2 ? status != 3 ? status != 4 ? status != 5 ? status != 6 ? "null" : "INTERRUPTED" : "EXIT_FAILURE" : "STREAM_OPEN_FAILURE" : "TIMEOUT" : "SUCCESS" : "NOT_COMPLETED";
    }

    /**
     * 1 gives INIT, 2 RECONNECT, 3 SUCCESS and 4 FAIL.
     */
    public static String connectionStateName(int state) {
        return state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "FAIL" : "SUCCESS" : "RECONNECT" : "INIT";
    }
}
