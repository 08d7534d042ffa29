/*
 * Holds the part code, ECU name and trace code, plus identifiers for two SIM slots, as a
 * Gson-mapped request body in which each field is bound to a JSON key by @SerializedName. Callers
 * build it with the three identity values and fill in SIM data through setters, so an instance can
 * exist with only those three set.
 */
package app.ecu.payload;

import app.net.BaseModel;
import com.google.gson.annotations.SerializedName;

public final class EcuCertRequestBody extends BaseModel {
    /**
     * Every JSON key here matches its field name, so renaming a field leaves the wire format
     * unchanged, but changing an annotation value changes the key that is written and read.
     */
    @SerializedName("partCode") private String partCode;
    @SerializedName("ecuName") private String ecuName;
    @SerializedName("traceCode") private String traceCode;
    /**
     * The six SIM fields stay null after construction until a setter is called, and nothing here
     * checks that slot 1 and slot 2 are filled together.
     */
    @SerializedName("sim1Iccid") private String sim1Iccid;
    @SerializedName("sim1Imei") private String sim1Imei;
    @SerializedName("sim1Imsi") private String sim1Imsi;
    @SerializedName("sim2Iccid") private String sim2Iccid;
    @SerializedName("sim2Imei") private String sim2Imei;
    @SerializedName("sim2Imsi") private String sim2Imsi;

    public EcuCertRequestBody(String partCode, String ecuName, String traceCode) {
        this.partCode = partCode;
        this.ecuName = ecuName;
        this.traceCode = traceCode;
    }

    public String getEcuName() { return ecuName; }
    public String getPartCode() { return partCode; }
    public String getSim1Iccid() { return sim1Iccid; }
    public String getSim1Imei() { return sim1Imei; }
    public String getSim1Imsi() { return sim1Imsi; }
    public String getSim2Iccid() { return sim2Iccid; }
    public String getSim2Imei() { return sim2Imei; }
    public String getSim2Imsi() { return sim2Imsi; }
    public String getTraceCode() { return traceCode; }

    public void setEcuName(String ecuName) { this.ecuName = ecuName; }
    public void setPartCode(String partCode) { this.partCode = partCode; }
    public void setSim1Iccid(String sim1Iccid) { this.sim1Iccid = sim1Iccid; }
    public void setSim1Imei(String sim1Imei) { this.sim1Imei = sim1Imei; }
    public void setSim1Imsi(String sim1Imsi) { this.sim1Imsi = sim1Imsi; }
    public void setSim2Iccid(String sim2Iccid) { this.sim2Iccid = sim2Iccid; }
    public void setSim2Imei(String sim2Imei) { this.sim2Imei = sim2Imei; }
    public void setSim2Imsi(String sim2Imsi) { this.sim2Imsi = sim2Imsi; }
    public void setTraceCode(String traceCode) { this.traceCode = traceCode; }

    @Override
    public String toString() {
        // Prints all nine fields in declaration order, with unset values shown as the text null;
        // for example, sim2Imei='null' appears when slot 2 was never set.
        return "EcuCertRequestBody{" +
                "partCode='" + partCode + '\'' +
                ", ecuName='" + ecuName + '\'' +
                ", traceCode='" + traceCode + '\'' +
                ", sim1Iccid='" + sim1Iccid + '\'' +
                ", sim1Imei='" + sim1Imei + '\'' +
                ", sim1Imsi='" + sim1Imsi + '\'' +
                ", sim2Iccid='" + sim2Iccid + '\'' +
                ", sim2Imei='" + sim2Imei + '\'' +
                ", sim2Imsi='" + sim2Imsi + '\'' +
                '}';
    }
}
