/*
 * Static helpers that read single attributes from a Context theme and derive colors from them.
 * Each resolver obtains a one-attribute TypedArray, reads index 0 with a caller default, and
 * recycles the array in a finally block so early returns release it too. createColorStateList
 * builds a two-state list whose disabled state is the base color at 40% alpha.
 * getContrastTextColor picks a translucent text color from the luminance test in isDark.
 * resolveGravity maps between the theme's integer gravity and the AdasCache enum.
 */
package app.dialogs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import app.align.AdasCache;

public final class ThemeUtils {
    /**
     * A color of 0 means no color was given, so the theme's color attribute is used instead. For
     * an opaque base color (alpha 255), the disabled entry gets alpha round(255 * 0.4) = 102.
     */
    public static ColorStateList createColorStateList(Context context, int i) {
        int resolveColor = resolveColor(context, 16842806, 0);
        if (i == 0) {
            i = resolveColor;
        }
        // Disabled state uses the color at reduced alpha, every other state the plain color.
        int[][] iArr = {{-16842910}, new int[0]};
        int[] iArr2 = {adjustAlpha(i, 0.4f), i};
        return new ColorStateList(iArr, iArr2);
    }

    /**
     * Chooses one of two fixed colors by whether the theme's text color is dark, then sets it to
     * 30% of its alpha.
     */
    public static int getContrastTextColor(Context context) {
        int i;
        if (isDark(resolveColor(context, 16842806, 0))) {
            i = -16777216;
        } else {
            i = -1;
        }
        return adjustAlpha(i, 0.3f);
    }

    /**
     * The enum default becomes the integer the theme falls back to: START is 0, CENTER is 1, END
     * is 2. On the way back, 1 gives CENTER, 2 gives END, and any other value, including unknown
     * ones, gives START.
     */
    public static AdasCache resolveGravity(Context context, int i, AdasCache gravityEnum) {
        int i2;
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{i});
        try {
            switch (gravityEnum) {
                case START:
                    i2 = 0;
                    break;
                case CENTER:
                    i2 = 1;
                    break;
                case END:
                    i2 = 2;
                    break;
                default:
                    i2 = 0;
                    break;
            }
            int i3 = obtainStyledAttributes.getInt(0, i2);
            if (i3 != 1) {
                return i3 != 2 ? AdasCache.START : AdasCache.END;
            }
            return AdasCache.CENTER;
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Scales only the alpha channel and keeps the RGB channels. Alpha 255 * 0.3 = 76.5 rounds to
     * 77.
     */
    public static int adjustAlpha(int i, float f2) {
        return Color.argb(Math.round(((float) Color.alpha(i)) * f2), Color.red(i), Color.green(i), Color.blue(i));
    }

    /**
     * Uses weighted luminance with 0.299, 0.587 and 0.114 on a 0..255 scale. Pure red gives 1 -
     * 0.299 = 0.701, which is at least 0.5, so it counts as dark. White gives 1 - 1 = 0, so it
     * counts as light.
     */
    public static boolean isDark(int i) {
        return 1.0d - ((((0.299d * ((double) Color.red(i))) + (0.587d * ((double) Color.green(i)))) + (0.114d * ((double) Color.blue(i)))) / 255.0d) >= 0.5d;
    }

    /**
     * Returns defaultStateList when the attribute is unset or the theme gives no state list. A
     * plain color value is expanded through createColorStateList.
     */
    public static ColorStateList resolveColorStateList(Context context, int attr, ColorStateList defaultStateList) {
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{attr});
        ColorStateList colorStateList;
        try {
            TypedValue peekValue = obtainStyledAttributes.peekValue(0);
            if (peekValue == null) {
                return defaultStateList;
            }
            int i = peekValue.type;
            // Plain color values (TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT) get a generated state list.
            if (i >= 28 && i <= 31) {
                return createColorStateList(context, peekValue.data);
            }
            // Non-color values, such as state list resources, are read here. A null result falls
            // through to the default after the array is recycled.
            colorStateList = obtainStyledAttributes.getColorStateList(0);
        } finally {
            obtainStyledAttributes.recycle();
        }
        if (colorStateList != null) {
            return colorStateList;
        }
        return defaultStateList;
    }

    public static boolean resolveBoolean(Context context, int i, boolean z) {
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{i});
        try {
            return obtainStyledAttributes.getBoolean(0, z);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static int resolveColor(Context context, int i, int i2) {
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{i});
        try {
            return obtainStyledAttributes.getColor(0, i2);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static Drawable resolveDrawable(Context context, int i) {
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{i});
        try {
            return obtainStyledAttributes.getDrawable(0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }
}
