package android.os;

import canvasbridge.s_2;
import l0.d1_2;
import l0.f3_2;
import n2.r_2;
import q1.n_2;
import s1.j0_2;
import s1.w_2;

// Uncalled decompiled library internals moved out of TextHelper; not part of the build.
final class TextHelperLibraryCopies {
  public static int measureHeight(w_2 measurable, q1.m_2 measureScope, q1.l_2 child, int width) {
    // The width goes into the constraints and the height is read back. measureMinHeight differs
    // only in the second j0_2 argument.
    j0_2 intrinsicMeasure = new j0_2(child, 2, 2);
    long constraints = n2.b_2.b(width, 0, 13);
    return measurable.o(new n_2(measureScope, measureScope.getLayoutDirection()), intrinsicMeasure, constraints).getHeight();
  }

  public static int measureWidth(w_2 measurable, q1.m_2 measureScope, q1.l_2 child, int height) {
    // The height goes into the constraints and the width is read back. measureMinWidth differs
    // only in the second j0_2 argument.
    j0_2 intrinsicMeasure = new j0_2(child, 2, 1);
    long constraints = n2.b_2.b(0, height, 7);
    return measurable.o(new n_2(measureScope, measureScope.getLayoutDirection()), intrinsicMeasure, constraints).getWidth();
  }

  public static int measureMinHeight(w_2 measurable, q1.m_2 measureScope, q1.l_2 child, int width) {
    j0_2 intrinsicMeasure = new j0_2(child, 1, 2);
    long constraints = n2.b_2.b(width, 0, 13);
    return measurable.o(new n_2(measureScope, measureScope.getLayoutDirection()), intrinsicMeasure, constraints).getHeight();
  }

  public static int measureMinWidth(w_2 measurable, q1.m_2 measureScope, q1.l_2 child, int height) {
    j0_2 intrinsicMeasure = new j0_2(child, 1, 1);
    long constraints = n2.b_2.b(0, height, 7);
    return measurable.o(new n_2(measureScope, measureScope.getLayoutDirection()), intrinsicMeasure, constraints).getWidth();
  }

  public static int toIntPx(n2.c_2 density, float value) {
    float px = density.F0(value);
    // Infinity of either sign maps to Integer.MAX_VALUE and is not rounded.
    return Float.isInfinite(px) ? Integer.MAX_VALUE : a.b_2.F(px);
  }

  // Converts a packed size with the density; the unspecified value maps to the other unspecified value.
  public static long toDpSize(n2.c_2 density, long size) {
    c1.h_2.a_2 sizeCompanion = c1.h_2.b;
    long result;
    if (size != c1.h_2.d) {
      result = n2.g_2.b(density.z0(c1.h_2.d(size)), density.z0(c1.h_2.b(size)));
    } else {
      n2.i_2.a_2 dpSizeCompanion = n2.i_2.b;
      result = n2.i_2.d;
    }
    return result;
  }

  public static float toPxFromSp(n2.c_2 density, long value) {
    // Values whose unit is not Sp throw IllegalStateException.
    if (!n2.s_2.a(r_2.c(value), 4294967296L)) {
      throw new IllegalStateException("Only Sp can convert to Px".toString());
    } else {
      return density.F0(density.z(value));
    }
  }

  // Inverse of toDpSize: converts each dimension to pixels.
  public static long toPxSize(n2.c_2 density, long size) {
    n2.i_2.a_2 dpSizeCompanion = n2.i_2.b;
    long result;
    if (size != n2.i_2.d) {
      result = c1.i_2.a(density.F0(n2.i_2.c(size)), density.F0(n2.i_2.b(size)));
    } else {
      c1.h_2.a_2 sizeCompanion = c1.h_2.b;
      result = c1.h_2.d;
    }
    return result;
  }

  public static d1_2 createFlow(long color, f3_2 policy) {
    return dw.b_2.T(new s_2(color), policy);
  }

  public static void checkNotNull(int value, String name) {
    if (value == 0) {
      // The message is name followed by " must not be null". Any nonzero value passes.
      NullPointerException exception = new NullPointerException(StringConcatHelper.concat(name, " must not be null"));
      kotlin.jvm.internal.Intrinsics.sanitizeStackTrace(exception, kotlin.jvm.internal.Intrinsics.class.getName());
      throw exception;
    }
  }

  public static boolean getCheckedValue(qb0.b_2.a_2 flag, int flags, String expression) {
    Boolean checked = flag.d(flags);
    // checked is unboxed on return.
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(checked, expression);
    return checked;
  }
}
