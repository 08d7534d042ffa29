package android.os;

import androidx.compose.ui.platform.h2_2;
import values.FloatValue;

// Uncalled decompiled library internals moved out of a_2; not part of the build.
final class a_2LibraryCopies {
    public static void i(float value, h2_2 store, String key) {
        store.b(key, new FloatValue(value));
    }
}
