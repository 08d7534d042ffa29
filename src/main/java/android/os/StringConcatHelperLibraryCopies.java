package android.os;

import adas.AdasCache;
import adas.DeviceChoiceDialog;

// Uncalled decompiled library internals moved out of StringConcatHelper; not part of the build.
final class StringConcatHelperLibraryCopies {
    /**
     * The continuation always runs through cache on DeviceChoiceDialog.Main.
     */
    public static Object a(AdasCache cache, DeviceChoiceDialog dialog, t90.d_2 cont, int flag, Object arg) {
        return cache.runOn(DeviceChoiceDialog.Main, cont);
    }
}
