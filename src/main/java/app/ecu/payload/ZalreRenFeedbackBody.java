/*
 * Gson-mapped feedback entry that pairs a device id with an integer job result and a defect code;
 * ZalreRenFillFeedback carries a list of them.
 */
package app.ecu.payload;

import com.google.gson.annotations.SerializedName;

import app.net.BaseModel;

/**
 * One entry of the body list in ZalreRenFillFeedback. There is no constructor, so every field is
 * set through setters.
 */
public final class ZalreRenFeedbackBody extends BaseModel {

    @SerializedName("deviceId")
    private String deviceId;
    /**
     * This is a primitive int, so an entry whose setJobResult was never called still serializes 0,
     * which looks the same as a real 0.
     */
    @SerializedName("jobResult")
    private int jobResult;
    @SerializedName("defectCode")
    private String defectCode;

    @Override
    public String toString() {
        // Covers all three fields, and deviceId and defectCode print as 'null' inside quotes when
        // unset.
        return "ZalreRenFeedbackBody{" +
                "deviceId='" + deviceId + '\'' +
                ", jobResult=" + jobResult +
                ", defectCode='" + defectCode + '\'' +
                '}';
    }

    public String getDefectCode() {
        return defectCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getJobResult() {
        return jobResult;
    }

    public void setDefectCode(String defectCode) {
        this.defectCode = defectCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setJobResult(int jobResult) {
        this.jobResult = jobResult;
    }
}
