package zh;

import app.net.BaseModel;

/**
 * The partner (Denso) health check's feedback on a vehicle, as an upload answer carries it under
 * "denso_feedback": the lowest full-throttle and idle readings and the average charge, generator
 * torque and injection trims of the drive.
 */
public final class DensoFeedback extends BaseModel {
    private String accfull_abs_throttle_min;
    private String accfull_throttle_min;
    private String accfull_accelerator2_min;
    private String accfull_accelerator_min;
    private String battcharge_aver;
    private String idling_thwb1_min;
    private String gener_torq_aver;
    private String fuel_injection_rich;
    private String fuel_injection_lean;

    public String getAccfull_abs_throttle_min() {
        return accfull_abs_throttle_min;
    }

    public String getAccfull_throttle_min() {
        return accfull_throttle_min;
    }

    public String getAccfull_accelerator2_min() {
        return accfull_accelerator2_min;
    }

    public String getAccfull_accelerator_min() {
        return accfull_accelerator_min;
    }

    public String getBattcharge_aver() {
        return battcharge_aver;
    }

    public String getIdling_thwb1_min() {
        return idling_thwb1_min;
    }

    public String getGener_torq_aver() {
        return gener_torq_aver;
    }

    public String getFuel_injection_rich() {
        return fuel_injection_rich;
    }

    public String getFuel_injection_lean() {
        return fuel_injection_lean;
    }
}
