package android.os;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.renvenix.diagnosemodule.utils.MeasureObject;
import com.google.common.collect.Range;
import com.google.common.collect.RangeSet;

import app.inspection.InspectionItem;

import item.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

import resource.ResourceHost;

import setting.SettingFragment;

import logging.DebugLog;

public final class ComposeModifierHelpers {

    /**
     * Searches from node.O().e through each layout node reached by y() and returns V(key) from the
     * first r1.f_2 whose K() reports I(key) as true. If no such node is found, the result is
     * key.a.invoke().
     */
    public static Object findModifierLocal(r1.f_2 node, r1.c_2 key) {
        if (!node.O().m) {
            throw new IllegalArgumentException("ModifierLocal accessed from an unattached node".toString());
        }
        if (!node.O().m) {
            throw new IllegalStateException("visitAncestors called on an unattached node".toString());
        }
        // The search starts at O().e, so node itself is never asked for the key.
        androidx.compose.ui.e_2.c_2 current = node.O().e;
        androidx.compose.ui.node.e_2 layoutNode = s1.h_2.f(node);
        while (layoutNode != null) {
            // 0x20 is the kind bit of modifier-local nodes
            if ((layoutNode.x.e.d & 0x20) != 0) {
                // current moves along e, so only entries from the start point onward are visited
                // for this layout node.
                for (; current != null; current = current.e) {
                    if ((current.c & 0x20) != 0) {
                        androidx.compose.ui.e_2.c_2 candidate = current;
                        n0.d_2 stack = null;
                        // This is a depth-first walk over delegates. Only entries with the 0x20
                        // bit are followed. An r1.f_2 candidate that lacks the key is dropped, and
                        // the next one is taken from the stack.
                        while (candidate != null) {
                            if (candidate instanceof r1.f_2) {
                                r1.f_2 localNode = (r1.f_2) candidate;
                                if (localNode.K().I(key)) {
                                    return localNode.K().V(key);
                                }
                            } else if ((candidate.c & 0x20) != 0 && candidate instanceof s1.i_2) {
                                androidx.compose.ui.e_2.c_2 delegate = ((s1.i_2) candidate).o;
                                int matches = 0;
                                // With exactly one matching delegate, it replaces candidate and
                                // the stack is never allocated. With two or more, all of them are
                                // pushed, including the first one held in candidate.
                                for (; delegate != null; delegate = delegate.f) {
                                    if ((delegate.c & 0x20) != 0) {
                                        // Example: delegates A (0x20), B (no bit), C (0x20). A
                                        // becomes candidate on the first match. When C matches, A
                                        // and then C are pushed and candidate is cleared.
                                        if (++matches == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new n0.d_2<>(new androidx.compose.ui.e_2.c_2[16]);
                                            }
                                            if (candidate != null) {
                                                stack.b(candidate);
                                                candidate = null;
                                            }
                                            stack.b(delegate);
                                        }
                                    }
                                }
                                // A single match is already in candidate, so the pop below is
                                // skipped.
                                if (matches == 1) {
                                    continue;
                                }
                            }
                            // The inner loop ends once this yields null, including when no stack
                            // was ever created.
                            candidate = s1.h_2.b(stack);
                        }
                    }
                }
            }
            // For the next layout node, the search restarts at its x.d. If the node or x is null,
            // current becomes null and that node contributes nothing.
            layoutNode = layoutNode.y();
            if (layoutNode != null) {
                androidx.compose.ui.node.i_2 nodes = layoutNode.x;
                if (nodes != null) {
                    current = nodes.d;
                    continue;
                }
            }
            current = null;
        }
        // This is reached only when no visited node reported the key.
        return key.a.invoke();
    }

    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height, int verb, int anchor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(verb, anchor);
        return params;
    }

    /**
     * capacity only sizes the initial buffer, so a longer result still works.
     */
    public static String buildIndexedString(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String concatFour(String a, int b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatFragment(String a, Fragment b, String c) {
        return a + b + c;
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /**
     * The algorithm is registered before concatenating. The returned string holds only a and b.
     */
    public static String addAlgorithmAndConcat(ConfigurableProvider provider, String name, String algorithm, String a, String b) {
        provider.addAlgorithm(name, algorithm);
        return a + b;
    }

    /**
     * The provider receives the builder's full contents after value is appended. The caller's
     * builder keeps them, and a fresh builder holding only suffix is returned.
     */
    public static StringBuilder appendAndAddAlgorithm(StringBuilder builder, String value, org.bouncycastle.jcajce.provider.config.ConfigurableProvider provider, String name, String suffix) {
        builder.append(value);
        provider.addAlgorithm(name, builder.toString());
        return new StringBuilder().append(suffix);
    }

    /**
     * The returned item is a new empty InspectionItem, not the one added to list.
     */
    public static InspectionItem addAndCreate(ArrayList list, InspectionItem item) {
        list.add(item);
        return new InspectionItem();
    }

    public static void applyTitleAndUnit(ResourceHost host, int resId, Item item, Boolean hasUnit, String unit) {
        item.setTitle(host.getString(resId));
        item.setHasUnit(hasUnit);
        item.setUnit(unit);
    }

    public static void replaceFragmentAndCommit(Class clazz, SettingFragment fragment, int sortParam) {
        fragment.replaceFragment(clazz.getName(), sortParam);
        fragment.notifySettingActivity();
    }

    public static void putMeasureObject(String value, double unit, HashMap map, String key) {
        map.put(key, new MeasureObject(value, unit));
    }

    public static void putPrefixedValue(String key, int value, String tag) {
        DebugLog.log(tag, key + value);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Each element must be a Range, or the cast fails with ClassCastException during iteration.
     */
    public static void addAllRanges(RangeSet rangeSet, Iterable iterable) {
        for (Range range : (Iterable<Range>) iterable) {
            rangeSet.add(range);
        }
    }

    /**
     * Returns at the first range not enclosed. An empty iterable gives true.
     */
    public static boolean enclosesAllRanges(RangeSet rangeSet, Iterable iterable) {
        for (Range range : (Iterable<Range>) iterable) {
            if (!rangeSet.encloses(range)) {
                return false;
            }
        }
        return true;
    }

    public static void removeAllRanges(RangeSet rangeSet, Iterable iterable) {
        for (Range range : (Iterable<Range>) iterable) {
            rangeSet.remove(range);
        }
    }

    /**
     * requireIntersecting, sortParam and obj are ignored, and true is always passed to q.
     */
    public static c1.e_2 intersectWith(q1.o_2 coordinates, q1.o_2 you, boolean requireIntersecting, int sortParam, Object obj) {
        return coordinates.q(you, true);
    }

    /**
     * Unknown codes give the text "null", not a null reference.
     */
    public static String mediaTypeName(int mediaType) {
        return mediaType != 1 ? mediaType != 2 ? "null" : "AUDIO" : "VIDEO";
    }

    public static String measurePassName(int pass) {
        return pass != 1 ? pass != 2 ? pass != 3 ? pass != 4 ? pass != 5 ? "null" : "Idle" : "LookaheadLayingOut" : "LayingOut" : "LookaheadMeasuring" : "Measuring";
    }

    /**
     * Codes 1 to 6 map to NOT_COMPLETED through INTERRUPTED, and anything else gives "null".
     */
    public static String exitStatusName(int status) {
        return status != 1 ? status != 2 ? status != 3 ? status != 4 ? status != 5 ? status != 6 ? "null" : "INTERRUPTED" : "EXIT_FAILURE" : "STREAM_OPEN_FAILURE" : "TIMEOUT" : "SUCCESS" : "NOT_COMPLETED";
    }

    public static String connectionStateName(int state) {
        return state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "FAIL" : "SUCCESS" : "RECONNECT" : "INIT";
    }
}
