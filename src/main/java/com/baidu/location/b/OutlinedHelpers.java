package com.baidu.location.b;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import java.util.List;

/**
 * The app's own small helpers that R8 outlined from several callers into com.baidu.location.b: string, list,
 * drawable and grid-size helpers.
 */
public final class OutlinedHelpers {

    /** Appends string resId to builder and returns the whole text. */
    public static String appendString(Context context, int resId, StringBuilder builder) {
        builder.append(context.getResources().getString(resId));
        return builder.toString();
    }

    /** Appends the package name and suffix to builder, e.g. "/Android/data/" + package + "/cache/". */
    public static String appendPackageName(Context context, StringBuilder builder, String suffix) {
        builder.append(context.getPackageName());
        builder.append(suffix);
        return builder.toString();
    }

    /** Adds to drawable, for state, the drawable that theme attribute attr points at. */
    public static void addThemeDrawable(Context context, int attr, Resources resources, StateListDrawable drawable, int[] state) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        drawable.addState(state, resources.getDrawable(value.resourceId, context.getTheme()));
    }

    public static void addString(Context context, int resId, List<? super String> list) {
        list.add(context.getResources().getString(resId));
    }

    /** Cell size: width left after gaps spaces of spacing, shared among columns. */
    public static int cellSize(int spacing, int gaps, int width, int columns) {
        return (width - spacing * gaps) / columns;
    }
}
