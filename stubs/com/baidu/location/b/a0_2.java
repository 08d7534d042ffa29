// Stand-in for helpers R8 merged into com.baidu.location.b.a0: string, list, drawable and grid-size helpers.
package com.baidu.location.b;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import java.util.List;

public final class a0_2 {

    /** Appends string resId to builder and returns the whole text. */
    public static String c(Context context, int resId, StringBuilder builder) {
        builder.append(context.getResources().getString(resId));
        return builder.toString();
    }

    /** Appends the package name and suffix to builder, e.g. "/Android/data/" + package + "/cache/". */
    public static String d(Context context, StringBuilder builder, String suffix) {
        builder.append(context.getPackageName());
        builder.append(suffix);
        return builder.toString();
    }

    /** Adds to drawable, for state, the drawable that theme attribute attr points at. */
    public static void i(Context context, int attr, Resources resources, StateListDrawable drawable, int[] state) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        drawable.addState(state, resources.getDrawable(value.resourceId, context.getTheme()));
    }

    public static void j(Context context, int resId, List<? super String> list) {
        list.add(context.getResources().getString(resId));
    }

    /** Cell size: width left after gaps spaces of spacing, shared among columns. */
    public static int l(int spacing, int gaps, int width, int columns) {
        return (width - spacing * gaps) / columns;
    }
}
