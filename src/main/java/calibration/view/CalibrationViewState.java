/*
 * Holds twenty int state values as an immutable value object with field-by-field equality, a
 * matching hash and a readable text form. The constructor sets each final field once, and equals,
 * hashCode and toString each walk the same twenty fields in declaration order. A field added to
 * the class has to be added in all four places, or equal objects could hash differently or print
 * incompletely.
 */
package calibration.view;

import java.util.HashMap;

import state.CacheEntry;

import cache.AppCacheHolder;

/**
 * Final, so the instanceof test in equals acts as an exact class check, and no subclass can add
 * fields that equals would ignore.
 */
public final class CalibrationViewState {
    /**
     * Target values: a general none, ready and warn triple, then a ready and warn pair for each of
     * the fl, fr, rl and rr suffixes. All fields are public and final, so callers read them
     * directly and no instance changes after construction.
     */
    public final int targetStateNone;
    public final int targetStateReady;
    public final int targetStateWarn;
    public final int targetStateReadyFl;
    public final int targetStateWarnFl;
    public final int targetStateReadyFr;
    public final int targetStateWarnFr;
    public final int targetStateReadyRl;
    public final int targetStateWarnRl;
    public final int targetStateReadyRr;
    public final int targetStateWarnRr;
    /**
     * Camera values come as a disable, enable and warn triple.
     */
    public final int cameraStateDisable;
    public final int cameraStateEnable;
    public final int cameraStateWarn;
    /**
     * Six general state values. stateWarn and stateWork come last, so they carry the smallest
     * multipliers in hashCode.
     */
    public final int stateConnected;
    public final int stateReady;
    public final int stateSuccess;
    public final int stateFail;
    public final int stateWarn;
    public final int stateWork;

    static {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
    }

    /**
     * Takes twenty ints in field order and checks neither their range nor how they relate to each
     * other. Because every parameter has the same type, two swapped arguments still compile and
     * silently store values in the wrong fields.
     */
    public CalibrationViewState(int targetStateNone, int targetStateReady, int targetStateWarn, int targetStateReadyFl, int targetStateWarnFl, int targetStateReadyFr,
                                int targetStateWarnFr, int targetStateReadyRl, int targetStateWarnRl, int targetStateReadyRr, int targetStateWarnRr,
                                int cameraStateDisable, int cameraStateEnable, int cameraStateWarn, int stateConnected, int stateReady, int stateSuccess, int stateFail, int stateWarn, int stateWork) {

        this.targetStateNone = targetStateNone;
        this.targetStateReady = targetStateReady;
        this.targetStateWarn = targetStateWarn;
        this.targetStateReadyFl = targetStateReadyFl;
        this.targetStateWarnFl = targetStateWarnFl;
        this.targetStateReadyFr = targetStateReadyFr;
        this.targetStateWarnFr = targetStateWarnFr;
        this.targetStateReadyRl = targetStateReadyRl;
        this.targetStateWarnRl = targetStateWarnRl;
        this.targetStateReadyRr = targetStateReadyRr;
        this.targetStateWarnRr = targetStateWarnRr;
        this.cameraStateDisable = cameraStateDisable;
        this.cameraStateEnable = cameraStateEnable;
        this.cameraStateWarn = cameraStateWarn;
        this.stateConnected = stateConnected;
        this.stateReady = stateReady;
        this.stateSuccess = stateSuccess;
        this.stateFail = stateFail;
        this.stateWarn = stateWarn;
        this.stateWork = stateWork;

    }



    @Override
    public boolean equals(Object object) {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        if (this == object) return true;
        // Also returns false for null, since null is not an instance of any class.
        if (!(object instanceof CalibrationViewState)) return false;
        CalibrationViewState other = (CalibrationViewState) object;
        // Compares each field with != in declaration order and stops at the first difference. It
        // reaches true only when all twenty match.
        if (this.targetStateNone != other.targetStateNone) return false;
        if (targetStateReady != other.targetStateReady) return false;
        if (targetStateWarn != other.targetStateWarn) return false;
        if (targetStateReadyFl != other.targetStateReadyFl) return false;
        if (targetStateWarnFl != other.targetStateWarnFl) return false;
        if (targetStateReadyFr != other.targetStateReadyFr) return false;
        if (targetStateWarnFr != other.targetStateWarnFr) return false;
        if (targetStateReadyRl != other.targetStateReadyRl) return false;
        if (targetStateWarnRl != other.targetStateWarnRl) return false;
        if (targetStateReadyRr != other.targetStateReadyRr) return false;
        if (targetStateWarnRr != other.targetStateWarnRr) return false;
        if (cameraStateDisable != other.cameraStateDisable) return false;
        if (cameraStateEnable != other.cameraStateEnable) return false;
        if (cameraStateWarn != other.cameraStateWarn) return false;
        if (stateConnected != other.stateConnected) return false;
        if (stateReady != other.stateReady) return false;
        if (stateSuccess != other.stateSuccess) return false;
        if (stateFail != other.stateFail) return false;
        if (stateWarn != other.stateWarn) return false;
        if (stateWork != other.stateWork) return false;
        return true;
    }

    /**
     * Reads exactly the fields that equals compares, so equal objects give equal hashes.
     */
    @Override
    public int hashCode() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        // Base-31 fold with int overflow wrapping. For example, if stateWarn is 1 and every other
        // field is 0, the result is 1 * 31 = 31, because stateWarn is multiplied once more after
        // it is added. If only stateWork is 5, the result is 5.
        int result = targetStateNone;
        result = result * 31 + targetStateReady;
        result = result * 31 + targetStateWarn;
        result = result * 31 + targetStateReadyFl;
        result = result * 31 + targetStateWarnFl;
        result = result * 31 + targetStateReadyFr;
        result = result * 31 + targetStateWarnFr;
        result = result * 31 + targetStateReadyRl;
        result = result * 31 + targetStateWarnRl;
        result = result * 31 + targetStateReadyRr;
        result = result * 31 + targetStateWarnRr;
        result = result * 31 + cameraStateDisable;
        result = result * 31 + cameraStateEnable;
        result = result * 31 + cameraStateWarn;
        result = result * 31 + stateConnected;
        result = result * 31 + stateReady;
        result = result * 31 + stateSuccess;
        result = result * 31 + stateFail;
        result = result * 31 + stateWarn;
        result = result * 31 + stateWork;
        return result;
    }

    @Override
    public String toString() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        StringBuilder sb = new StringBuilder();
        // The text opens with this fixed label, then lists each field as a snake_case name=value
        // pair, separated by commas, in declaration order.
        sb.append("WA939CalibrationViewSystem(");
            sb.append("target_state_none=");
            // Values are printed as plain ints, whereas ColorSystem formats its fields through
            // Color's text.
            sb.append(targetStateNone); sb.append(", ");
            sb.append("target_state_ready=");
            sb.append(targetStateReady); sb.append(", ");
            sb.append("target_state_warn=");
            sb.append(targetStateWarn); sb.append(", ");
            sb.append("target_state_ready_fl=");
            sb.append(targetStateReadyFl); sb.append(", ");
            sb.append("target_state_warn_fl=");
            sb.append(targetStateWarnFl); sb.append(", ");
            sb.append("target_state_ready_fr=");
            sb.append(targetStateReadyFr); sb.append(", ");
            sb.append("target_state_warn_fr=");
            sb.append(targetStateWarnFr); sb.append(", ");
            sb.append("target_state_ready_rl=");
            sb.append(targetStateReadyRl); sb.append(", ");
            sb.append("target_state_warn_rl=");
            sb.append(targetStateWarnRl); sb.append(", ");
            sb.append("target_state_ready_rr=");
            sb.append(targetStateReadyRr); sb.append(", ");
            sb.append("target_state_warn_rr=");
            sb.append(targetStateWarnRr); sb.append(", ");
            sb.append("camera_state_disable=");
            sb.append(cameraStateDisable); sb.append(", ");
            sb.append("camera_state_enable=");
            sb.append(cameraStateEnable); sb.append(", ");
            sb.append("camera_state_warn=");
            sb.append(cameraStateWarn); sb.append(", ");
            sb.append("state_connected=");
            sb.append(stateConnected); sb.append(", ");
            sb.append("state_ready=");
            sb.append(stateReady); sb.append(", ");
            sb.append("state_success=");
            sb.append(stateSuccess); sb.append(", ");
            sb.append("state_fail=");
            sb.append(stateFail); sb.append(", ");
            sb.append("state_warn=");
            sb.append(stateWarn); sb.append(", ");
            sb.append("state_work=");
            // The last field is closed with a parenthesis instead of a comma, so the output has no
            // trailing separator.
            sb.append(stateWork); sb.append(")");
        return sb.toString();
    }
}
