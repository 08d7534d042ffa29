/*
 * Static helpers for string concatenation, two-entry maps, ASN.1 octets and OIDs, a float linear
 * mapping, a preference emptiness check and a message-type lookup. The class also acts as a dialog
 * listener that closes its dialog. The listener keeps no state, so the shared instance in b can be
 * passed wherever a Dialog2 button listener is needed.
 */
package android.os;

import android.content.Context;
import android.text.TextUtils;

import app.device.callback.Dialog2;

import java.io.IOException;
import java.util.HashMap;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.util.Arrays;

import prefs.PreferenceStore;

public final class StringConcatHelper implements Dialog2.ButtonClickListener {
    public static final androidx.appcompat.widget.DebugLogHelper a = new androidx.appcompat.widget.DebugLogHelper();
    public static final StringConcatHelper b = new StringConcatHelper();

    /**
     * Every button type dismisses the dialog; type is never checked.
     */
    @Override
    public void onDialogButton(Dialog2 dialog, Dialog2.ButtonType type) {
        dialog.dismiss();
    }

    public static String concatWithChar(String s1, char ch, String s2) {
        return s1 + ch + s2;
    }

    /**
     * Uses the exception's toString, which is the class name followed by the message, not the
     * stack trace.
     */
    public static String concatException(String prefix, IOException e) {
        return prefix + e;
    }

    public static String concat(String s1, String s2) {
        return s1 + s2;
    }

    /**
     * Same pattern as StringBuilderHelper.appendAndAddAlgorithm, using the bouncycastle types.
     */
    public static StringBuilder appendAndAddAlgorithm(StringBuilder sb, ASN1ObjectIdentifier oid, ConfigurableProvider provider, String factory, String suffix) {
        sb.append(oid);
        provider.addAlgorithm(sb.toString(), factory);
        return new StringBuilder().append(suffix);
    }

    /**
     * Spongycastle twin of LogTextHelper.addTwoAlgorithms. Both pairs are registered in order, and
     * a new empty builder is returned.
     */
    public static StringBuilder addTwoAlgorithms(org.spongycastle.jcajce.provider.config.ConfigurableProvider provider, String key1, String val1, String key2, String val2) {
        provider.addAlgorithm(key1, val1);
        provider.addAlgorithm(key2, val2);
        return new StringBuilder();
    }

    /**
     * A repeated key keeps v2, so createMap("a","1","a","2") holds one entry mapping "a" to "2".
     */
    public static HashMap createMap(String k1, String v1, String k2, String v2) {
        HashMap map = new HashMap();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    /**
     * intern returns the shared instance for that identifier. A malformed identifier string throws
     * IllegalArgumentException from the constructor.
     */
    public static org.spongycastle.asn1.ASN1ObjectIdentifier internOid(String oid) {
        return new org.spongycastle.asn1.ASN1ObjectIdentifier(oid).intern();
    }

    public static void appendFour(StringBuilder sb, String s1, String s2, int i, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(i);
        sb.append(s3);
    }

    /**
     * True when the stored value is null or has length zero.
     */
    public static boolean isPreferenceEmpty(Context context, String key) {
        return TextUtils.isEmpty(PreferenceStore.getInstance(context).getString(key));
    }

    /**
     * Copies the octets, so writes to the result don't reach the array getOctets returned. LogTextHelper.octetsAt
     * returns that array without this copy.
     */
    public static byte[] copyOctetsAt(ASN1Sequence seq, int index) {
        return Arrays.clone(ASN1OctetString.getInstance(seq.getObjectAt(index)).getOctets());
    }

    /**
     * For example, v=5, start=1, step=2 and base=10 give (5-1)*2+10 = 18.
     */
    public static float linearMap(float v, float start, float step, float base) {
        return (v - start) * step + base;
    }

    /**
     * Only 1 ("TEXT") and 2 ("Voice") are named; every other code gives the string "null".
     */
    public static String msgTypeName(int type) {
        if (type == 1) {
            return "TEXT";
        }
        if (type != 2) {
            return "null";
        }
        return "Voice";
    }
}
