/*
 * Static helpers that build Android layout params, fragments, fragment transactions, diagnostic
 * result objects and strings, plus two code-to-name lookups. Builder methods either append to the
 * caller's builder or start a fresh one. The algorithm method derives a provider key from the
 * builder's text, then returns a new builder for the next key. No state is shared between calls.
 */
package android.os;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import java.io.PrintStream;
import java.math.BigInteger;
import java.security.spec.KeySpec;
import java.util.HashMap;

import net.BaseFragment2;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

import diag.menu.DiagSpeechCmdResult;

public final class StringBuilderHelper {
    /**
     * addRule(int) sets a rule that needs no anchor view. Width and height take pixel sizes or the
     * MATCH_PARENT and WRAP_CONTENT constants.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }

    public static BaseFragment2 createMethodParams(String cmd, String key1, String val1, String key2, String val2) {
        BaseFragment2 fragment = new BaseFragment2(cmd);
        fragment.put(key1, val1);
        fragment.put(key2, val2);
        return fragment;
    }

    /**
     * Appends Class.toString, so the text reads "class " followed by the type name, not the bare
     * name.
     */
    public static String appendKeySpecClass(KeySpec keySpec, StringBuilder sb, String suffix) {
        sb.append(keySpec.getClass());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    /**
     * new StringBuilder(first) throws NullPointerException for a null first, whereas the
     * one-argument overload appends "null" instead.
     */
    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * Throws NullPointerException when tag is null, with msg naming the expression. Otherwise it
     * returns a new empty builder, and tag is not used further.
     */
    public static StringBuilder checkAndNewBuilder(String tag, String msg) {
        Intrinsics.checkNotNullExpressionValue(tag, msg);
        return new StringBuilder();
    }

    /**
     * The provider key is the builder's full text after the OID is appended, so a builder holding
     * "P." with OID 1.2.3 registers "P.1.2.3". The caller's builder keeps that text, and the
     * returned builder starts with nextPrefix.
     */
    public static StringBuilder appendAndAddAlgorithm(StringBuilder sb, ASN1ObjectIdentifier oid, ConfigurableProvider provider, String factoryName, String nextPrefix) {
        sb.append(oid);
        provider.addAlgorithm(sb.toString(), factoryName);
        return new StringBuilder().append(nextPrefix);
    }

    public static DiagSpeechCmdResult createSpeechCmdResult(int result) {
        DiagSpeechCmdResult cmdResult = new DiagSpeechCmdResult();
        cmdResult.setResult(result);
        return cmdResult;
    }

    /**
     * Keys are the String arguments and values are the boxed chars. A repeated key keeps the later
     * char.
     */
    public static void putFourChars(char lower0, HashMap map, String upper0, char lower1, String upper1, char lower2, String upper2, char lower3, String upper3) {
        map.put(upper0, lower0);
        map.put(upper1, lower1);
        map.put(upper2, lower2);
        map.put(upper3, lower3);
    }

    /**
     * commitAllowingStateLoss schedules the replace even after the host state is saved, at the
     * cost of losing the change if that saved state is later restored.
     */
    public static void replaceFragment(FragmentManager fm, int containerId, androidx.fragment.app.Fragment fragment, String tag) {
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public static void printWithPrefix(String prefix, BigInteger value, PrintStream out) {
        out.println(prefix + value);
    }

    /**
     * The view shows the builder's whole text, including anything appended before this call.
     */
    public static void appendAndSetText(StringBuilder sb, int num, String mid, TextView view) {
        sb.append(num);
        sb.append(mid);
        view.setText(sb.toString());
    }

    public static void appendIntAndThree(StringBuilder sb, int num, String s1, String s2, String s3) {
        sb.append(num);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    /**
     * Only 1 and 2 have names; every other code returns the string "null".
     */
    public static String fromTypeName(int type) {
        if (type == 1) {
            return "USER";
        }
        if (type != 2) {
            return "null";
        }
        return "AIUI";
    }

    /**
     * Same fallback as fromTypeName: anything outside 1 to 5 returns the string "null".
     */
    public static String weightingName(int type) {
        if (type == 1) {
            return "WEIGHT_FOR_DIR";
        }
        if (type == 2) {
            return "WEIGHT_FOR_EXIT";
        }
        if (type == 3) {
            return "WEIGHT_FOR_MID";
        }
        if (type == 4) {
            return "WEIGHT_FOR_GUARD";
        }
        if (type != 5) {
            return "null";
        }
        return "NO_WEIGHTING";
    }
}
