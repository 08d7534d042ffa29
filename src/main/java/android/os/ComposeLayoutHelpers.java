package android.os;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.compose.ui.node.c_2$a_2$d;
import androidx.compose.ui.node.c_2$a_2$f;

import config.ConfigArrays;

import com.renvenix.diagnosemodule.utils.MeasureObject;
import com.renvenix.x431pro.widget.HomePageItem;

import canvasbridge.o0_2;

import app.upgrade.DownloadFragment;

import app.inspection.InspectionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import l0.h3_2;
import l0.v_2;

import org.bouncycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

import app.diagnose.report.PageGridView;

import q1.e0_2;
import q1.i0_2;
import q1.n_2;
import q1.t_2;

import app.model.software.DownloadSoftDto;

import source.SourceHolder;

public final class ComposeLayoutHelpers {

    /**
     * If both are k2.b_2, the result keeps end's brush, taking alpha from start when end's alpha
     * is NaN. If only end is k2.b_2, end is returned. If neither is, end.d(new k2.m_2(start)) is
     * returned. If only start is k2.b_2, start is returned unchanged.
     */
    public static k2.k_2 lerpSpec(k2.k_2 start, k2.k_2 end) {
        boolean endIsBrush = end instanceof k2.b_2;
        if (endIsBrush && start instanceof k2.b_2) {
            o0_2 brush = ((k2.b_2) end).a;
            float alpha = end.a();
            kotlin.jvm.functions.Function0<Float> alphaSupplier = new k2.l_2(start);
            // The supplier runs only when end's alpha is NaN.
            float resolvedAlpha = Float.isNaN(alpha) ? ((Number) alphaSupplier.invoke()).floatValue() : alpha;
            start = new k2.b_2(brush, resolvedAlpha);
        } else if (endIsBrush && !(start instanceof k2.b_2)) {
            start = end;
        } else if (endIsBrush || !(start instanceof k2.b_2)) {
            start = end.d(new k2.m_2(start));
        }
        return start;
    }

    /**
     * Auto-unboxing means a null value throws NullPointerException, and an overflowing sum wraps
     * around.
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

    public static String appendAllStrings(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    public static String appendSequenceSize(ASN1Sequence sequence, StringBuilder builder) {
        builder.append(sequence.size());
        return builder.toString();
    }

    /**
     * The provider receives the whole builder text, not just value. A new empty builder is
     * returned, and the caller's builder keeps its contents.
     */
    public static StringBuilder appendAndAddAlgorithmWithId(StringBuilder builder, String value, ConfigurableProvider provider, String name, ASN1ObjectIdentifier identifier) {
        builder.append(value);
        provider.addAlgorithm(name, identifier, builder.toString());
        return new StringBuilder();
    }

    /**
     * The identifier is looked up by name and type within the context's own package.
     */
    public static void setImageFromResource(Context context, Resources resources, String name, String type, ImageView view) {
        view.setImageResource(resources.getIdentifier(name, type, context.getPackageName()));
    }

    /**
     * Both ids must exist under view. If the second lookup fails, the first visibility change has
     * already been applied.
     */
    public static void setVisibilityPair(View view, int firstId, int firstVisibility, int secondId, int secondVisibility) {
        view.findViewById(firstId).setVisibility(firstVisibility);
        view.findViewById(secondId).setVisibility(secondVisibility);
    }

    public static void addViewWithIndex(HomePageItem item, int padding, LinearLayout layout) {
        item.setIconPadding(padding);
        layout.addView(item.getItemView());
    }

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

    public static void resetList(PageGridView view) {
        view.setItems(new ArrayList<>());
    }

    public static boolean containsEntry(DownloadSoftDto dto, DownloadFragment fragment) {
        return fragment.isInstallableState(dto.id);
    }

    public static boolean sameName(SourceHolder holder, String name) {
        return holder.getInfo().getName().equals(name);
    }

    /**
     * Both setters run before composer.f() is read, and that result is returned.
     */
    public static boolean syncLayoutsAndCheck(l0.j_2 composer, e0_2 policy, c_2$a_2$d policySetter, l0.j_2 secondComposer, v_2 locals, c_2$a_2$f localsSetter) {
        h3_2.a(composer, policy, policySetter);
        h3_2.a(secondComposer, locals, localsSetter);
        return composer.f();
    }

    /**
     * The four intrinsic helpers differ only in the i0_2 flags and in which axis is fixed. The
     * height variants fix width and read getHeight, while the width variants fix height and read
     * getWidth.
     */
    public static int maxIntrinsicHeight(t_2 layoutModifier, q1.m_2 scope, q1.l_2 measurable, int width) {
        i0_2 intrinsicMeasurable = new i0_2(measurable, 2, 2);
        long constraints = n2.b_2.b(width, 0, 13);
        return layoutModifier.o(new n_2(scope, scope.getLayoutDirection()), intrinsicMeasurable, constraints).getHeight();
    }

    public static int maxIntrinsicWidth(t_2 layoutModifier, q1.m_2 scope, q1.l_2 measurable, int height) {
        i0_2 intrinsicMeasurable = new i0_2(measurable, 2, 1);
        long constraints = n2.b_2.b(0, height, 7);
        return layoutModifier.o(new n_2(scope, scope.getLayoutDirection()), intrinsicMeasurable, constraints).getWidth();
    }

    public static int minIntrinsicHeight(t_2 layoutModifier, q1.m_2 scope, q1.l_2 measurable, int width) {
        // This differs from maxIntrinsicHeight only in the second i0_2 argument, 1 instead of 2.
        i0_2 intrinsicMeasurable = new i0_2(measurable, 1, 2);
        long constraints = n2.b_2.b(width, 0, 13);
        return layoutModifier.o(new n_2(scope, scope.getLayoutDirection()), intrinsicMeasurable, constraints).getHeight();
    }

    public static int minIntrinsicWidth(t_2 layoutModifier, q1.m_2 scope, q1.l_2 measurable, int height) {
        i0_2 intrinsicMeasurable = new i0_2(measurable, 1, 1);
        long constraints = n2.b_2.b(0, height, 7);
        return layoutModifier.o(new n_2(scope, scope.getLayoutDirection()), intrinsicMeasurable, constraints).getWidth();
    }

    /**
     * fallback is invoked only when style equals k2.k_2.a_2.a. Otherwise style is returned and
     * fallback never runs.
     */
    public static k2.k_2 selectOrElse(k2.k_2 style, kotlin.jvm.functions.Function0 fallback) {
        return kotlin.jvm.internal.Intrinsics.areEqual(style, k2.k_2.a_2.a) ? (k2.k_2) fallback.invoke() : style;
    }

    public static androidx.compose.ui.e_2 mergeModifiers(androidx.compose.ui.e_2 first, androidx.compose.ui.e_2 second) {
        int ignored = androidx.compose.ui.e_2.a_5;
        // The comparison is by reference. When second is that instance, first is returned without
        // wrapping.
        return second != androidx.compose.ui.e_2.a_2.b ? new androidx.compose.ui.a_2(first, second) : first;
    }

    public static int[] createDefaultIntArray() {
        return ConfigArrays.values(10);
    }
}
