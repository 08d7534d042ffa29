/*
 * Extends EcuReport with the outcome of a job for Gson: an update flag, a trace code, an integer
 * job result, a defect code, two slots of SIM identifiers and a factory type, all exposed through
 * plain getters and setters. Every field except factoryType has an explicit JSON key, and the key
 * updateflag is all lower case, matching the field.
 */
package app.ecu.payload;

import com.google.gson.annotations.SerializedName;
import ecu.EcuReport;

public final class MasReportContent extends EcuReport {
    /**
     * updateflag and jobResult are primitive ints, so they hold 0 until set or when the incoming
     * JSON lacks their keys, and such a 0 cannot be told apart from an explicit 0 here.
     */
    @SerializedName("updateflag") private int updateflag;
    @SerializedName("traceCode") private String traceCode;
    @SerializedName("jobResult") private int jobResult;
    /**
     * defectCode stays null unless it is set or present in the JSON.
     */
    @SerializedName("defectCode") private String defectCode;
    @SerializedName("sim1Iccid") private String sim1Iccid;
    @SerializedName("sim1Imei") private String sim1Imei;
    @SerializedName("sim1Imsi") private String sim1Imsi;
    @SerializedName("sim2Iccid") private String sim2Iccid;
    @SerializedName("sim2Imei") private String sim2Imei;
    @SerializedName("sim2Imsi") private String sim2Imsi;
    /**
     * factoryType has no annotation, so its JSON key follows the field name under the active Gson
     * naming policy.
     */
    private String factoryType;

    public String getDefectCode() { return defectCode; }
    public String getFactoryType() { return factoryType; }
    public int getJobResult() { return jobResult; }
    public String getSim1Iccid() { return sim1Iccid; }
    public String getSim1Imei() { return sim1Imei; }
    public String getSim1Imsi() { return sim1Imsi; }
    public String getSim2Iccid() { return sim2Iccid; }
    public String getSim2Imei() { return sim2Imei; }
    public String getSim2Imsi() { return sim2Imsi; }
    public String getTraceCode() { return traceCode; }
    public int getUpdateflag() { return updateflag; }

    public void setDefectCode(String defectCode) { this.defectCode = defectCode; }
    public void setFactoryType(String factoryType) { this.factoryType = factoryType; }
    public void setJobResult(int jobResult) { this.jobResult = jobResult; }
    public void setSim1Iccid(String sim1Iccid) { this.sim1Iccid = sim1Iccid; }
    public void setSim1Imei(String sim1Imei) { this.sim1Imei = sim1Imei; }
    public void setSim1Imsi(String sim1Imsi) { this.sim1Imsi = sim1Imsi; }
    public void setSim2Iccid(String sim2Iccid) { this.sim2Iccid = sim2Iccid; }
    public void setSim2Imei(String sim2Imei) { this.sim2Imei = sim2Imei; }
    public void setSim2Imsi(String sim2Imsi) { this.sim2Imsi = sim2Imsi; }
    public void setTraceCode(String traceCode) { this.traceCode = traceCode; }
    public void setUpdateflag(int updateflag) { this.updateflag = updateflag; }

    @Override
    public String toString() {
        // Lists all eleven of its own fields in declaration order but not the parent's toString,
        // so EcuReport data is absent from this text.
        return "MasReportContent{" +
                "updateflag=" + updateflag +
                ", traceCode='" + traceCode + '\'' +
                ", jobResult=" + jobResult +
                ", defectCode='" + defectCode + '\'' +
                ", sim1Iccid='" + sim1Iccid + '\'' +
                ", sim1Imei='" + sim1Imei + '\'' +
                ", sim1Imsi='" + sim1Imsi + '\'' +
                ", sim2Iccid='" + sim2Iccid + '\'' +
                ", sim2Imei='" + sim2Imei + '\'' +
                ", sim2Imsi='" + sim2Imsi + '\'' +
                ", factoryType='" + factoryType + '\'' +
                '}';
    }
}
