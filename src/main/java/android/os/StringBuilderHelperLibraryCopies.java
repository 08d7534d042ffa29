package android.os;

import androidx.compose.ui.platform.h2_2;
import values.FloatValue;

// Uncalled decompiled library internals moved out of StringBuilderHelper; not part of the build.
final class StringBuilderHelperLibraryCopies {
    public static void putFloat(float value, h2_2 store, String key) {
        store.b(key, new FloatValue(value));
    }
}
