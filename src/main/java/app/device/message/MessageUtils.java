/*
 * Collects unrelated static helpers: payload writing, string building around a caller's
 * StringBuilder, security provider and ASN.1 sequence assembly, Bundle creation and small
 * code-to-name lookups. The class also acts as a dialog button listener through its single
 * INSTANCE, which is created once when the class loads. Most StringBuilder helpers append to the
 * caller's builder and return its whole contents, not just the part they appended.
 */
package app.device.message;

import android.os.Bundle;
import android.widget.EditText;

import com.renvenix.x431pro.utils.StringUtils;

import org.apache.commons.compress.harmony.pack200.PackingUtils;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.ASN1TaggedObject;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

import app.device.callback.Dialog2;

import app.rentebex.SoftDatabase;

import frame.FrameBuilder;

import hex.HexUtils;

public final class MessageUtils implements Dialog2.ButtonClickListener {

    public static final MessageUtils INSTANCE;

    static {
        INSTANCE = new MessageUtils();
    }

    /**
     * When both keys are equal, the second value replaces the first and the Bundle holds one
     * entry.
     */
    public static Bundle newBundle(final String paramString1, final String paramString2, final String paramString3, final String paramString4) {
        final Bundle bundle=new Bundle();
        bundle.putString(paramString1, paramString2);
        bundle.putString(paramString3, paramString4);
        return bundle;
    }

    public static String appendFloatChar(final StringBuilder sb, final float n, final char c) {
        sb.append(n);
        sb.append(c);
        return sb.toString();
    }

    public static String appendSequenceSize(final ASN1Sequence asn1Sequence, final StringBuilder sb) {
        sb.append(asn1Sequence.size());
        return sb.toString();
    }

    public static String appendTagNumber(final ASN1TaggedObject asn1TaggedObject, final StringBuilder sb) {
        sb.append(asn1TaggedObject.getTagNo());
        return sb.toString();
    }

    /**
     * Registers the concatenation s + str under the key str2, then returns a new builder holding
     * only str3.
     */
    public static StringBuilder addAlgorithmAndAppend(final String s, final String str, final ConfigurableProvider configurableProvider,
                                                      final String str2, final String str3) {
        configurableProvider.addAlgorithm(str2, s + str);
        return new StringBuilder().append(str3);
    }

    public static StringBuilder addAlgorithmAndAppendBc(final org.bouncycastle.jcajce.provider.config.ConfigurableProvider configurableProvider,
                                                        final String s, final String str, final String str2) {
        configurableProvider.addAlgorithm(s, str);
        return new StringBuilder().append(str2);
    }

    /**
     * Wraps the first vector as a DERSequence and adds it to the second. Returns a new empty
     * vector rather than either argument.
     */
    public static ASN1EncodableVector addSequenceToVector(final ASN1EncodableVector asn1EncodableVector, final ASN1EncodableVector asn1EncodableVector2) {
        asn1EncodableVector2.add(new DERSequence(asn1EncodableVector));
        return new ASN1EncodableVector();
    }

    /**
     * Writes the floats in argument order. MainPinMeasureStateMsg relies on this to keep its
     * payload layout.
     */
    public static void writeFourFloats(final FrameBuilder payloadBuilder, final float n, final float n2, final float n3, final float n4) {
        payloadBuilder.putFloat(n);
        payloadBuilder.putFloat(n2);
        payloadBuilder.putFloat(n3);
        payloadBuilder.putFloat(n4);
    }

    /**
     * Logs the builder's entire contents, including anything appended before this call.
     */
    public static void appendAndLog(final StringBuilder sb, final int n, final String str) {
        sb.append(n);
        sb.append(str);
        PackingUtils.log(sb.toString());
    }

    public static void appendFourStrings(final StringBuilder sb, final String str, final String str2, final String str3, final String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    public static boolean isTextValid(final EditText editText) {
        return StringUtils.checkText(editText.getText().toString());
    }

    /**
     * Only the stored value is lowercased, so str must already be lower case: a stored "ABC"
     * matches "abc" but not "ABC".
     */
    public static boolean isLowerCaseEqual(final SoftDatabase softDatabase, final String s, final String str) {
        return softDatabase.getValue(s).toLowerCase().equals(str);
    }

    /**
     * Converts the full accumulated builder text through HexUtils.hexToBytes, not just str.
     */
    public static byte[] appendToBytes(final StringBuilder sb, final String str) {
        sb.append(str);
        return HexUtils.hexToBytes(sb.toString());
    }

    /**
     * Any code other than 1 or 2 yields the four-character string "null", not a null reference.
     * supertypeTypeName follows the same rule.
     */
    public static String exponentialTypeName(final int n) {
        if (n == 1) {
            return "EXPONENTIAL";
        }
        if (n == 2) {
            return "LINEAR";
        }
        return "null";
    }

    public static String supertypeTypeName(final int n) {
        if (n == 1) {
            return "SUPERTYPE";
        }
        if (n == 2) {
            return "COMMON";
        }
        return "null";
    }

    /**
     * Dismisses the dialog for every button type.
     */
    @Override
    public void onDialogButton(final Dialog2 dialog2, final Dialog2.ButtonType buttonType) {
        dialog2.dismiss();
    }

}
