/*
 * Gson-mapped feedback entry holding a trace code, an integer job result, a defect code and iccid,
 * imei and imsi strings for sim1 and sim2. It has no constructor, so callers create it empty and
 * fill it through setters. A list of these entries forms the body of EcuCertFillFeedback.
 */
package app.ecu.payload;

import com.google.gson.annotations.SerializedName;

import app.net.BaseModel;

public final class EcuCertFeedbackBody extends BaseModel {

    @SerializedName("traceCode")
    private String traceCode;
    /**
     * This is a primitive int, so an entry built without setJobResult still serializes jobResult
     * as 0 instead of leaving it out.
     */
    @SerializedName("jobResult")
    private int jobResult;
    @SerializedName("defectCode")
    private String defectCode;
    /**
     * The six sim fields form two parallel groups of three and are handled identically. Any left
     * unset stay null, and Gson drops null fields unless its instance is configured to keep them.
     */
    @SerializedName("sim1Iccid")
    private String sim1Iccid;
    @SerializedName("sim1Imei")
    private String sim1Imei;
    @SerializedName("sim1Imsi")
    private String sim1Imsi;
    @SerializedName("sim2Iccid")
    private String sim2Iccid;
    @SerializedName("sim2Imei")
    private String sim2Imei;
    @SerializedName("sim2Imsi")
    private String sim2Imsi;

    @Override
    public String toString() {
        // Prints all nine fields, and an unset string shows as 'null' inside quotes.
        return "EcuCertFeedbackBody{" +
                "traceCode='" + traceCode + '\'' +
                ", jobResult=" + jobResult +
                ", defectCode='" + defectCode + '\'' +
                ", sim1Iccid='" + sim1Iccid + '\'' +
                ", sim1Imei='" + sim1Imei + '\'' +
                ", sim1Imsi='" + sim1Imsi + '\'' +
                ", sim2Iccid='" + sim2Iccid + '\'' +
                ", sim2Imei='" + sim2Imei + '\'' +
                ", sim2Imsi='" + sim2Imsi + '\'' +
                '}';
    }

    public String getDefectCode() {
        return defectCode;
    }

    public int getJobResult() {
        return jobResult;
    }

    public String getSim1Iccid() {
        return sim1Iccid;
    }

    public String getSim1Imei() {
        return sim1Imei;
    }

    public String getSim1Imsi() {
        return sim1Imsi;
    }

    public String getSim2Iccid() {
        return sim2Iccid;
    }

    public String getSim2Imei() {
        return sim2Imei;
    }

    public String getSim2Imsi() {
        return sim2Imsi;
    }

    public String getTraceCode() {
        return traceCode;
    }

    public void setDefectCode(String defectCode) {
        this.defectCode = defectCode;
    }

    public void setJobResult(int jobResult) {
        this.jobResult = jobResult;
    }

    public void setSim1Iccid(String sim1Iccid) {
        this.sim1Iccid = sim1Iccid;
    }

    public void setSim1Imei(String sim1Imei) {
        this.sim1Imei = sim1Imei;
    }

    public void setSim1Imsi(String sim1Imsi) {
        this.sim1Imsi = sim1Imsi;
    }

    public void setSim2Iccid(String sim2Iccid) {
        this.sim2Iccid = sim2Iccid;
    }

    public void setSim2Imei(String sim2Imei) {
        this.sim2Imei = sim2Imei;
    }

    public void setSim2Imsi(String sim2Imsi) {
        this.sim2Imsi = sim2Imsi;
    }

    public void setTraceCode(String traceCode) {
        this.traceCode = traceCode;
    }


}
