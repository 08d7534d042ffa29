/*
 * Extends EcuInfo with a trace code, two slots of SIM identifiers, an ecu id and a factory type,
 * for serialization by Gson. The SIM and trace fields have explicit JSON keys, while the last two
 * rely on their field names. There is no constructor, so every field here starts null and is
 * filled through setters.
 */
package app.ecu.payload;

import com.google.gson.annotations.SerializedName;
import ecu.EcuInfo;

public final class MasFileRequestParam extends EcuInfo {
    @SerializedName("traceCode") private String traceCode;
    @SerializedName("sim1Iccid") private String sim1Iccid;
    @SerializedName("sim1Imei") private String sim1Imei;
    @SerializedName("sim1Imsi") private String sim1Imsi;
    @SerializedName("sim2Iccid") private String sim2Iccid;
    @SerializedName("sim2Imei") private String sim2Imei;
    @SerializedName("sim2Imsi") private String sim2Imsi;
    private String ecuId;
    private String factoryType;

    public String getEcuId() { return ecuId; }
    public String getFactoryType() { return factoryType; }
    public String getSim1Iccid() { return sim1Iccid; }
    public String getSim1Imei() { return sim1Imei; }
    public String getSim1Imsi() { return sim1Imsi; }
    public String getSim2Iccid() { return sim2Iccid; }
    public String getSim2Imei() { return sim2Imei; }
    public String getSim2Imsi() { return sim2Imsi; }
    public String getTraceCode() { return traceCode; }

    public void setEcuId(String ecuId) { this.ecuId = ecuId; }
    public void setFactoryType(String factoryType) { this.factoryType = factoryType; }
    public void setSim1Iccid(String sim1Iccid) { this.sim1Iccid = sim1Iccid; }
    public void setSim1Imei(String sim1Imei) { this.sim1Imei = sim1Imei; }
    public void setSim1Imsi(String sim1Imsi) { this.sim1Imsi = sim1Imsi; }
    public void setSim2Iccid(String sim2Iccid) { this.sim2Iccid = sim2Iccid; }
    public void setSim2Imei(String sim2Imei) { this.sim2Imei = sim2Imei; }
    public void setSim2Imsi(String sim2Imsi) { this.sim2Imsi = sim2Imsi; }
    public void setTraceCode(String traceCode) { this.traceCode = traceCode; }

    @Override
    public String toString() {
        // Prints the trace, SIM and factoryType fields but not ecuId. It does not include the
        // parent's toString, so EcuInfo data is absent from this text.
        return "MasFileRequestParam{" +
                "traceCode='" + traceCode + '\'' +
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
