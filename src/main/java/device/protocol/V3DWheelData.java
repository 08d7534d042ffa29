package device.protocol;

import java.io.Serializable;
import java.util.Locale;

/** Wheel alignment angles from the 3D aligner's ADAS pre-check, in degrees, as kept with a report. */
public class V3DWheelData implements Serializable {
    public float Value_TOE_TOTAL_F;
    public float Value_TOE_TOTAL_R;
    public float Value_TOE_LF;
    public float Value_TOE_RF;
    public float Value_TOE_LR;
    public float Value_TOE_RR;
    public float Value_CAMBER_LF;
    public float Value_CAMBER_RF;
    public float Value_CAMBER_LR;
    public float Value_CAMBER_RR;
    public float Value_THRUST_ANGLE;
    public float Value_TURN_ANGLE;

    /** Degrees with two decimals, e.g. "-0.25°". */
    public String formatAngle(float degrees) {
        return String.format(Locale.US, "%.2f\u00b0", degrees);
    }
}
