package androidx.appcompat.widget;

import android.util.Log;

import com.google.zxing.datamatrix.encoder.HighLevelEncoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Stands in for the shrinker-merged helper class that callers reach as appcompat.widget.i_2: a
// debug log and the Data Matrix HighLevelEncoder checks used by the app's encoder copies.
public final class i_2 {
    public static void j(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Always throws zxing's IllegalArgumentException for a character the encoder cannot take.
     */
    public static void q(char c) {
        encoder("illegalCharacter", new Class<?>[]{char.class}, c);
    }

    /** The print report's JSON: the report or history info serialised with Gson. */
    public static String m(android.content.Context context, com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo info) {
        return new com.google.gson.Gson().toJson(info);
    }

    public static boolean r(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean t(char c) {
        return c >= 128 && c <= 255;
    }

    /**
     * The encodation zxing picks from startPos on (0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT,
     * 5 Base256).
     */
    public static int v(CharSequence msg, int startPos, int currentMode) {
        return (Integer) encoder("lookAheadTest", new Class<?>[]{CharSequence.class, int.class, int.class}, msg, startPos, currentMode);
    }

    // zxing keeps these members package-private, so they are reached by reflection.
    private static Object encoder(String name, Class<?>[] types, Object... args) {
        try {
            Method method = HighLevelEncoder.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
