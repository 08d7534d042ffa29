package calibration.view;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.HashMap;

import androidx.compose.ui.graphics.Color;
import state.CacheEntry;

import cache.AppCacheHolder;

/**
 * Five state colors held as raw longs (Compose Color values). Equality and hashing are the Color
 * value's own (its packed long compared and hashed as a Long), text is Color's, so the three stay
 * in step.
 */
public final class ColorSystem {

    public final long stateConnected;
    public final long stateReady;
    public final long stateSuccess;
    public final long stateFail;
    public final long stateWarn;

    // Color's text of a packed value (toString-impl), whose name Java cannot write.
    private static final MethodHandle COLOR_TEXT;

    static {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        try {
            COLOR_TEXT = MethodHandles.publicLookup().findStatic(Color.class, "toString-impl", MethodType.methodType(String.class, long.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public ColorSystem( long stateConnected, long stateReady, long stateSuccess, long stateFail, long stateWarn) {

        this.stateConnected = stateConnected;
        this.stateReady = stateReady;
        this.stateSuccess = stateSuccess;
        this.stateFail = stateFail;
        this.stateWarn = stateWarn;

    }



    @Override
    public boolean equals(Object object) {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        if (this == object) return true;
        // The instanceof test also returns false for null.
        if (!(object instanceof ColorSystem)) return false;
        ColorSystem other = (ColorSystem) object;
        if (stateConnected != other.stateConnected) return false;
        if (stateReady != other.stateReady) return false;
        if (stateSuccess != other.stateSuccess) return false;
        if (stateFail != other.stateFail) return false;
        if (stateWarn != other.stateWarn) return false;
        return true;
    }

    @Override
    public int hashCode() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        // Base-31 fold in field order, with int overflow wrapping. For example, if the hash gave 1
        // for stateConnected and 0 for the rest, the result is 31^4 = 923521. A new field must be
        // added here, in equals and in toString.
        int result = Long.hashCode(stateConnected);
        result = result * 31 + Long.hashCode(stateReady);
        result = result * 31 + Long.hashCode(stateSuccess);
        result = result * 31 + Long.hashCode(stateFail);
        result = result * 31 + Long.hashCode(stateWarn);
        return result;
    }

    @Override
    public String toString() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        // The printed label is "WA939CalibrationViewColorSystem", not the class name.
        return "WA939CalibrationViewColorSystem(" +
                "state_connected=" + colorText(stateConnected) + ", " +
                "state_ready=" + colorText(stateReady) + ", " +
                "state_success=" + colorText(stateSuccess) + ", " +
                "state_fail=" + colorText(stateFail) + ", " +
                "state_warn=" + colorText(stateWarn) +
                ")";
    }

    private static String colorText(long value) {
        try {
            return (String) COLOR_TEXT.invokeExact(value);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
