package android.os;

import util.DesUtil;
import util.Eu10WifiController;

// Uncalled decompiled library internals moved out of TextFormatHelper; not part of the build.
final class TextFormatHelperLibraryCopies {
    /**
     * select runs first, and its result is passed ahead of the three inputs.
     */
    public static Eu10WifiController a(DesUtil util, Eu10WifiController x, Eu10WifiController y, Eu10WifiController z) {
        return util.evaluate(util.select(x, y, z), x, y, z);
    }
}
