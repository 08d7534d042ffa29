package android.os;

import androidx.compose.ui.node.c_2$a_2$d;
import androidx.compose.ui.node.c_2$a_2$f;
import canvasbridge.o0_2;
import l0.h3_2;
import l0.v_2;
import q1.e0_2;
import q1.i0_2;
import q1.n_2;
import q1.t_2;
import source.SourceHolder;

// Uncalled decompiled library internals moved out of ComposeLayoutHelpers; not part of the build.
final class ComposeLayoutHelpersLibraryCopies {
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

    public static androidx.compose.ui.Modifier mergeModifiers(androidx.compose.ui.Modifier first, androidx.compose.ui.Modifier second) {
        int ignored = androidx.compose.ui.e_2.a_5;
        // The comparison is by reference. When second is that instance, first is returned without
        // wrapping.
        return second != androidx.compose.ui.Modifier.Companion ? new androidx.compose.ui.CombinedModifier(first, second) : first;
    }

    public static boolean sameName(SourceHolder holder, String name) {
        return holder.getInfo().getName().equals(name);
    }
}
