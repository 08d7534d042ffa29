/*
 * Static helpers that each fold a short run of calls on their arguments into one call: building
 * strings, registering algorithms on a provider, looking up views and resources, and setting
 * fields on inspection and measurement objects. The class has no fields, so the methods share no
 * state and can be called in any order. Each one reads or changes only the objects passed to it.
 */
package android.os;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import config.ConfigArrays;

import com.renvenix.diagnosemodule.utils.MeasureObject;
import com.renvenix.x431pro.widget.HomePageItem;

import app.upgrade.DownloadFragment;

import app.inspection.InspectionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bouncycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

import app.diagnose.report.PageGridView;

import app.model.software.DownloadSoftDto;

public final class ComposeLayoutHelpers {

    /**
     * Unboxes value, so a null value throws NullPointerException; the int sum is boxed again on
     * return, e.g. 5 and 3 give 8.
     */
    public static Integer sumIntegers(Integer value, int delta) {
        return value.intValue() + delta;
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatList(String prefix, List list) {
        return prefix + list;
    }

    /**
     * Appends the four strings in order to the caller's builder, which keeps them, and returns the
     * builder's whole content, including any text it held before.
     */
    public static String appendAllStrings(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    /**
     * Appends the element count of the sequence as decimal text and returns the full builder
     * content.
     */
    public static String appendSequenceSize(ASN1Sequence sequence, StringBuilder builder) {
        builder.append(sequence.size());
        return builder.toString();
    }

    /**
     * Completes the builder with value and registers its full content as the attribute for name
     * and identifier. It then returns a new empty builder for the next entry, while the builder
     * passed in still holds the registered text.
     */
    public static StringBuilder appendAndAddAlgorithmWithId(StringBuilder builder, String value, ConfigurableProvider provider, String name, ASN1ObjectIdentifier identifier) {
        builder.append(value);
        provider.addAlgorithm(name, identifier, builder.toString());
        return new StringBuilder();
    }

    /**
     * Resolves the resource by name at run time inside this app's package; getIdentifier returns 0
     * when nothing matches name and type.
     */
    public static void setImageFromResource(Context context, Resources resources, String name, String type, ImageView view) {
        view.setImageResource(resources.getIdentifier(name, type, context.getPackageName()));
    }

    /**
     * findViewById returns null for an id not found under view, so a missing id throws
     * NullPointerException. If only the second id is missing, the first visibility change has
     * already been applied.
     */
    public static void setVisibilityPair(View view, int firstId, int firstVisibility, int secondId, int secondVisibility) {
        view.findViewById(firstId).setVisibility(firstVisibility);
        view.findViewById(secondId).setVisibility(secondVisibility);
    }

    /**
     * Padding is set before the item's view is added, and addView places it after the layout's
     * existing children.
     */
    public static void addViewWithIndex(HomePageItem item, int padding, LinearLayout layout) {
        item.setIconPadding(padding);
        layout.addView(item.getItemView());
    }

    /**
     * A key already in the map has its old MeasureObject replaced.
     */
    public static void putMeasureObjectPair(String value, String unit, HashMap map, String key) {
        map.put(key, new MeasureObject(value, unit));
    }

    public static void addAlgorithmWithPrefix(String prefix, String suffix, org.bouncycastle.jcajce.provider.config.ConfigurableProvider provider, String name, org.bouncycastle.asn1.ASN1ObjectIdentifier identifier) {
        provider.addAlgorithm(name, identifier, prefix + suffix);
    }

    public static void applyResultFields(InspectionItem item, HashMap resultMap, long itemId, boolean carWash) {
        item.setResult_map(resultMap);
        item.setItem_id(itemId);
        item.setCarWash(carWash);
    }

    /**
     * Hands the grid a new empty list rather than clearing its current one.
     */
    public static void resetList(PageGridView view) {
        view.setData(new ArrayList<>());
    }

    /**
     * The result depends only on dto.id and whatever the fragment reports for it.
     */
    public static boolean containsEntry(DownloadSoftDto dto, DownloadFragment fragment) {
        return fragment.isInstallableState(dto.id);
    }

    public static int[] createDefaultIntArray() {
        return ConfigArrays.values(10);
    }
}
