/*
 * Swaps the typefaces Android uses for its default font families by writing Typeface's private
 * static state through reflection. replaceStaticField and replaceStaticFieldIfExists set a named
 * static field after trying to strip its final flag. The first reads the value back and returns
 * whether it matches, and the second only logs on error. replaceSystemFontMap replaces entries of
 * sSystemFontMap in place. Each method logs and swallows its exceptions.
 */
package com.renvenix.x431pro.utils;

import android.graphics.Typeface;

import app.util2.CoreUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

public final class SystemFontReplacer {
    public static boolean initialized;

    // Clears the FINAL flag (0x10) of the field so it can be written
    public static void removeFinalModifier(Field field) {
        try {
            // Depends on the modifiers field of java.lang.reflect.Field being reachable. Where it
            // is not, the error is logged and the flag stays set.
            Field declaredField = Field.class.getDeclaredField("modifiers");
            declaredField.setAccessible(true);
            // -17 equals ~0x10, so the AND clears that single bit and keeps the others.
            declaredField.setInt(field, declaredField.getInt(field) & -17);
        } catch (Exception e) {
            CoreUtils.logWarn("SystemFontReplacer", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("removeFinalModifier: error: ")));
        }
    }

    public static boolean replaceStaticField(Class<?> cls, String str, Object obj) {
        try {
            Field declaredField = cls.getDeclaredField(str);
            declaredField.setAccessible(true);
            removeFinalModifier(declaredField);
            declaredField.set(null, obj);
            // The value is read back and compared with equals, so a write that did not take effect
            // returns false. A null obj throws here, and the catch returns false.
            boolean equals = obj.equals(declaredField.get(null));
            if (equals) {
                CoreUtils.logDebug("SystemFontReplacer", "replaceStaticField: " + str + " replace successful");
            } else {
                CoreUtils.logWarn("SystemFontReplacer", "replaceStaticField: " + str + " replace failed");
            }
            return equals;
        } catch (Exception e) {
            CoreUtils.logErrorTag("SystemFontReplacer", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.TextHelper.concatThreeBuilder("replaceStaticField: ", str, " error: ")));
            return false;
        }
    }

    public static void replaceStaticFieldIfExists(Class<?> cls, String str, Object obj) {
        try {
            Field declaredField = cls.getDeclaredField(str);
            declaredField.setAccessible(true);
            removeFinalModifier(declaredField);
            declaredField.set(null, obj);
        } catch (Exception e) {
            CoreUtils.logErrorTag("SystemFontReplacer", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.TextHelper.concatThreeBuilder("replaceStaticFieldIfExists ", str, " error: ")));
        }
    }

    public static void replaceSystemFontMap(Typeface typeface, Typeface typeface2) {
        try {
            Field declaredField = Typeface.class.getDeclaredField("sSystemFontMap");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(null);
            // If the field is not a Map on this platform, nothing is replaced.
            if (obj instanceof Map) {
                Map map = (Map) obj;
                for (String str : Arrays.asList(new String[]{"sans-serif", "sans-serif-medium", "sans-serif-bold", "sans-serif-light", "sans-serif-thin", "sans-serif-condensed", "serif", "monospace"})) {
                    // Only names already in the map are replaced, and no new family is added.
                    if (map.containsKey(str)) {
                        Object obj2;
                        // Of the listed names, only "sans-serif-bold" contains "bold", so it alone
                        // receives typeface2 and the rest receive typeface.
                        if (str.contains("bold")) {
                            obj2 = typeface2;
                        } else {
                            obj2 = typeface;
                        }
                        map.put(str, obj2);
                        CoreUtils.logDebug("SystemFontReplacer", "replaceSystemFontMap " + str + " replace success");
                    }
                }
            }
        } catch (Exception e) {
            CoreUtils.logWarn("SystemFontReplacer", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("replaceSystemFontMap: error: ")));
        }
    }
}
