/*
 * Small resource and layout helpers. They look up drawables and strings by resource name with
 * fallbacks, decide whether a command name is one of two supported reset commands, and adjust view
 * margins and sizes.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.x431pro.activity.GDApplication;

import app.util2.CoreUtils;

public final class ResourceUtils {
    /**
     * An id of 0 means the name was not found. Both that case and any exception fall back to the
     * "home_currency" drawable, which itself returns 0 if it is absent.
     */
    public static int getDrawableId(Context context, String str) {
        int i;
        CoreUtils.logDebug(android.os.StringConcatHelper.concat("cycode：", str));
        try {
            i = context.getResources().getIdentifier(str, "drawable", context.getPackageName());
            if (i == 0) {
                i = context.getResources().getIdentifier("home_currency", "drawable", context.getPackageName());
            }
        } catch (Exception unused) {
            i = context.getResources().getIdentifier("home_currency", "drawable", context.getPackageName());
        }
        return i;
    }

    /**
     * Same lookup as getDrawableId, but the fallback drawable name comes from the caller in str2.
     */
    public static int getDrawableIdWithFallback(Context context, String str, String str2) {
        int i;
        CoreUtils.logDebug(android.os.StringConcatHelper.concat("cycode：", str));
        try {
            i = context.getResources().getIdentifier(str, "drawable", context.getPackageName());
            if (i == 0) {
                i = context.getResources().getIdentifier(str2, "drawable", context.getPackageName());
            }
        } catch (Exception unused) {
            i = context.getResources().getIdentifier(str2, "drawable", context.getPackageName());
        }
        return i;
    }

    /**
     * Returns true only when the device supports reset and the name is one of the two commands in
     * any letter case. For example, "resetmotang" passes.
     */
    public static boolean isResetCommand(String str) {
        if (!DeviceUtils.isResetSupported(GDApplication.appContext)) {
            return false;
        }
        if ("RESETHVOLBAT".equalsIgnoreCase(str) || "RESETMOTANG".equalsIgnoreCase(str)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the fallback str2 for a null context, an empty name, a missing string resource, an
     * empty resource value or an exception while reading it.
     */
    public static String getStringByName(Context context, String str, String str2) {
        int identifier;
        String str3;
        if (context == null || TextUtils.isEmpty(str) || (identifier = context.getResources().getIdentifier(str, "string", context.getPackageName())) == 0) {
            return str2;
        }
        try {
            String string = context.getResources().getString(identifier);
            CoreUtils.logErrorTag("ResetHelper", "rentebexId:" + str + " resetName:" + string);
            str3 = string;
            if (TextUtils.isEmpty(string)) {
                return str2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CoreUtils.logErrorTag("ResetHelper", e.getMessage());
            str3 = str2;
        }
        return str3;
    }

    public static void setViewMargins(View view, int i, int i2, int i3) {
        // The view must already have RelativeLayout.LayoutParams, or this cast throws. The bottom
        // margin is always 10 pixels, whatever the caller passes.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(i, i2, i3, 10);
        view.setLayoutParams(layoutParams);
    }

    public static void setViewSize(View view, int i, int i2) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Zero means "leave unchanged" for each dimension, so this method cannot set a width or
        // height to 0.
        if (i != 0) {
            layoutParams.width = i;
        }
        if (i2 != 0) {
            layoutParams.height = i2;
        }
        view.setLayoutParams(layoutParams);
    }
}
