package app.keyhandler;

import android.view.KeyEvent;

import app.compose.Composer;
import app.keycode.KeyCodes;
import app.log.Logger;
import app.theme.LocalThemeState;
import app.theme.LocalTimeSpan;
import app.theme.ThemeState;
import canvasbridge.TimeSpan;
import canvasbridge.TimeUtils;

/**
 * Uncalled decompiled library internals moved out of DeviceImHelper (Compose theme and key-event
 * helpers, a no-op Logger); kept out of the build.
 */
final class DeviceImHelperLibraryCopies implements Logger {
    public static final float getIconSize(Composer composer) {
        composer.startGroup(621183615);
        // Both arguments are 0.38, so the theme check cannot change the result.
        float size = chooseByTheme(0.38F, 0.38F, composer);
        composer.endGroup();
        return size;
    }

    public static final float chooseByTheme(float preferredValue, float fallbackValue, Composer composer) {
        float result;
        boolean useFallback;
        label28:
        {
            // Every exit path must reach the endGroup below so the start and end calls stay
            // paired.
            composer.startGroup(-1528360391);

            long timeValue = ((TimeSpan) composer.consume(LocalTimeSpan.key)).value;
            // Dark theme keeps preferredValue only when the fraction is above 0.5, and light theme
            // only when it is below 0.5. A fraction of exactly 0.5 always falls back, whatever the
            // theme.
            if (((ThemeState) composer.consume(LocalThemeState.key)).isDark()) {
                if (!(TimeUtils.toSecondsFraction(timeValue) > 0.5D)) {
                    useFallback = true;
                    break label28;
                }
            } else if (!(TimeUtils.toSecondsFraction(timeValue) < 0.5D)) {
                useFallback = true;
                break label28;
            }

            useFallback = false;
        }

        if (useFallback) {
            result = fallbackValue;
        } else {
            result = preferredValue;
        }

        composer.endGroup();
        return result;
    }

    public static final boolean matchesKeyCode(KeyEvent event, int keyCode) {
        // encodeKeyCode returns a long. Only its upper 32 bits are compared with keyCode.
        return (int) (KeyCodes.encodeKeyCode(event.getKeyCode()) >> 32) == keyCode;
    }

    // Down maps to 2, up to 1, anything else to 0.
    public static final int mapKeyAction(KeyEvent event) {
        switch (event.getAction()) {
            case 0:
                return 2;
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Every Logger method discards its input, and debug always reports false.
     */
    @Override
    public void logWarning(String tag, Object... message) {
    }

    @Override
    public void logError(Throwable throwable, String tag, Object... message) {
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public void flush() {
    }

    @Override
    public void logDebug(String tag, Object... message) {
    }
}
