/*
 * Static helpers (sums with builder output, list indexing, hex and ASN.1 text, PDF dictionary and
 * Bundle writes, fragment switching and code-to-name lookups) alongside a singleton dialog button
 * listener. The static methods keep no state, and INSTANCE is the only shared object; its listener
 * closes whichever dialog calls it. The lookups map codes from 1 upward to labels and return
 * "null" otherwise. parseCompactionMode runs the other way, from a name to a code, and throws on
 * names it does not know.
 */
package android.os;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import config.ConfigArrays;

import app.bean.CarIcon;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;

import app.device.callback.Dialog2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.diagnose.ui.MineFragment;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import app.diagnose.report.ViewPagerAdapter;

import hexutil.HexUtils;

import adas.fragment.DeviceWifiFragment;

public final class TokenNameMapper implements Dialog2.ButtonClickListener {

    /**
     * The class has no instance fields, so this single instance can be handed to any dialog.
     */
    public static final TokenNameMapper INSTANCE = new TokenNameMapper();

    /**
     * The builder receives the sum's decimal text and then suffix while the int sum itself is
     * returned, so 2, 3 and "px" append "5px" and return 5.
     */
    public static int addAndAppendInt(int first, int second, StringBuilder builder, String suffix) {
        int sum = first + second;
        builder.append(sum);
        builder.append(suffix);
        return sum;
    }

    /**
     * Offset 1 gives the last element; 0 or anything above the size throws
     * IndexOutOfBoundsException.
     */
    public static Object elementFromEnd(ArrayList list, int offset) {
        return list.get(list.size() - offset);
    }

    /**
     * The offset is added, so it must be negative to stay in range: -1 gives the last element,
     * just as elementFromEnd does with 1.
     */
    public static Object elementAtOffset(List list, int offset) {
        return list.get(list.size() + offset);
    }

    /**
     * Integer.toHexString writes lowercase unsigned two's-complement digits, so 255 gives "ff" and
     * -1 gives "ffffffff".
     */
    public static String appendHexInt(int value, StringBuilder builder, String suffix) {
        builder.append(Integer.toHexString(value));
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * A start beyond the string's length throws StringIndexOutOfBoundsException.
     */
    public static String appendSubstring(String value, int start, StringBuilder builder) {
        builder.append(value.substring(start));
        return builder.toString();
    }

    /**
     * Encodes the builder's whole content, including text appended earlier, and returns the
     * encoded form rather than the builder text.
     */
    public static String appendAndEncode(StringBuilder builder, String value) {
        builder.append(value);
        return HexUtils.encode(builder.toString());
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * Appends the tag number as decimal text.
     */
    public static String appendTagNumber(ASN1TaggedObject object, StringBuilder builder) {
        builder.append(object.getTagNo());
        return builder.toString();
    }

    /**
     * The builder passed in keeps the registered text; the returned empty builder is for the next
     * entry.
     */
    public static StringBuilder appendAndAddAlgorithmOid(StringBuilder builder, String value, ConfigurableProvider provider, String name, ASN1ObjectIdentifier identifier) {
        builder.append(value);
        provider.addAlgorithm(name, identifier, builder.toString());
        return new StringBuilder();
    }

    /**
     * The view goes into list but the adapter is built from pages, so the new view reaches the
     * adapter only if the caller passes the same list for both.
     */
    public static ViewPagerAdapter addViewToList(ArrayList list, View view, ArrayList pages) {
        list.add(view);
        return new ViewPagerAdapter(pages);
    }

    /**
     * Wraps the int in a PdfNumber, replacing any entry already stored under name.
     */
    public static void putNumber(int value, PdfDictionary dictionary, PdfName name) {
        dictionary.put(name, new PdfNumber(value));
    }

    /**
     * The color is resolved from its resource id through the context's resources before it is
     * applied.
     */
    public static void setTextColorRes(Context context, int colorRes, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * Stores value under key and the icon's name under iconKey; if the two keys are equal, the
     * icon name wins.
     */
    public static void putStringPair(Bundle bundle, String key, String value, CarIcon icon, String iconKey) {
        bundle.putString(key, value);
        bundle.putString(iconKey, icon.getName());
    }

    /**
     * The menu is updated only after the replacement call returns.
     */
    public static void replaceFragmentAndResume(Class clazz, MineFragment fragment, int index) {
        fragment.replaceFragment(clazz.getName(), index);
        fragment.updateMineActivityMenu();
    }

    public static int[] defaultIntArray() {
        return ConfigArrays.values(10);
    }

    /**
     * 1 gives "Horizontal" and 2 "Vertical".
     */
    public static String orientationName(int orientation) {
        return orientation != 1 ? orientation != 2 ? "null" : "Vertical" : "Horizontal";
    }

    public static String htmlTokenTypeName(int type) {
        // 1 gives Doctype, 2 StartTag, 3 EndTag, 4 Comment, 5 Character and 6 EOF.
        return type != 1 ? type != 2 ? type != 3 ? type != 4 ? type != 5 ? type != 6 ? "null" : "EOF" : "Character" : "Comment" : "EndTag" : "StartTag" : "Doctype";
    }

    public static String jsonTokenName(int token) {
        // Codes 1 to 10 run BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING,
        // NUMBER, BOOLEAN, NULL and END_DOCUMENT.
        return token != 1 ? token != 2 ? token != 3 ? token != 4 ? token != 5 ? token != 6 ? token != 7 ? token != 8 ? token != 9 ? token != 10 ? "null" : "END_DOCUMENT" : "NULL" : "BOOLEAN" : "NUMBER" : "STRING" : "NAME" : "END_OBJECT" : "BEGIN_OBJECT" : "END_ARRAY" : "BEGIN_ARRAY";
    }

    /**
     * Matching is exact and case-sensitive, so "TEXT" gives 2 and "text" throws
     * IllegalArgumentException. A null name throws NullPointerException with the message "Name is
     * null".
     */
    public static int parseCompactionMode(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("AUTO")) {
            return 1;
        } else if (name.equals("TEXT")) {
            return 2;
        } else if (name.equals("BYTE")) {
            return 3;
        } else if (name.equals("NUMERIC")) {
            return 4;
        } else {
            throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(name));
        }
    }

    /**
     * The button type is not checked, so every button closes the dialog.
     */
    @Override
    public void onDialogButton(Dialog2 dialog, Dialog2.ButtonType type) {
        int ignored = DeviceWifiFragment.$stable;
        dialog.dismiss();
    }
}
