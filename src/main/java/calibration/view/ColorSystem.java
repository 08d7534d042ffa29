package calibration.view;

import java.util.HashMap;

import canvasbridge.s_2;
import l0.d1_2;

/**
 * Five state colors held as raw longs. Equality, hashing and text all go through s_2 rather than
 * plain long operations, so those three must stay in step.
 */
public final class ColorSystem {

    public final long stateConnected;
    public final long stateReady;
    public final long stateSuccess;
    public final long stateFail;
    public final long stateWarn;

    static {
        HashMap<String, d1_2<Object>> cache = t0.f_2.a;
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
        HashMap<String, d1_2<Object>> cache = t0.f_2.a;
        if (this == object) return true;
        // The instanceof test also returns false for null.
        if (!(object instanceof ColorSystem)) return false;
        ColorSystem other = (ColorSystem) object;
        if (!s_2.c(stateConnected, other.stateConnected)) return false;
        if (!s_2.c(stateReady, other.stateReady)) return false;
        if (!s_2.c(stateSuccess, other.stateSuccess)) return false;
        if (!s_2.c(stateFail, other.stateFail)) return false;
        if (!s_2.c(stateWarn, other.stateWarn)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        HashMap<String, d1_2<Object>> cache = t0.f_2.a;
        // Base-31 fold in field order, with int overflow wrapping. For example, if s_2.i gave 1
        // for stateConnected and 0 for the rest, the result is 31^4 = 923521. A new field must be
        // added here, in equals and in toString.
        int result = s_2.i(stateConnected);
        result = result * 31 + s_2.i(stateReady);
        result = result * 31 + s_2.i(stateSuccess);
        result = result * 31 + s_2.i(stateFail);
        result = result * 31 + s_2.i(stateWarn);
        return result;
    }

    @Override
    public String toString() {
        HashMap<String, d1_2<Object>> cache = t0.f_2.a;
        // The printed label is "WA939CalibrationViewColorSystem", not the class name.
        return "WA939CalibrationViewColorSystem(" +
                "state_connected=" + s_2.j(stateConnected) + ", " +
                "state_ready=" + s_2.j(stateReady) + ", " +
                "state_success=" + s_2.j(stateSuccess) + ", " +
                "state_fail=" + s_2.j(stateFail) + ", " +
                "state_warn=" + s_2.j(stateWarn) +
                ")";
    }
}
