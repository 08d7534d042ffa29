/*
 * Gson-mapped authorization file for one vin that holds four key strings for obd and ecu, plus
 * expire_time, sec_acc_mode, sign and cert. The constructor sets only the vin and the four keys.
 * The other four fields stay null until a setter or deserialization fills them.
 */
package app.ecu.payload;

import com.google.gson.annotations.SerializedName;

import app.net.BaseModel;

public final   class DiagnoseAuthFile extends BaseModel {

    @SerializedName("vin")
    private String vin;
    @SerializedName("expire_time")
    private String expire_time;
    /**
     * The JSON names start with a digit, which a Java identifier cannot, so these annotations map
     * 27_ext_key_obd and its three siblings to fields without that prefix.
     */
    @SerializedName("27_ext_key_obd")
    private String ext_key_obd;
    @SerializedName("27_ext_key_ecu")
    private String ext_key_ecu;
    @SerializedName("27_prog_key_obd")
    private String prog_key_obd;
    @SerializedName("27_prog_key_ecu")
    private String prog_key_ecu;
    @SerializedName("sec_acc_mode")
    private String sec_acc_mode;
    /**
     * sign and cert have no constructor parameter and no logic in this class; they are carried as
     * plain strings.
     */
    @SerializedName("sign")
    private String sign;
    @SerializedName("cert")
    private String cert;

    /**
     * Each pair takes obd before ecu. All four parameters are Strings, so swapped arguments still
     * compile and go unnoticed.
     */
    public DiagnoseAuthFile(String vin, String ext_key_obd, String ext_key_ecu, String prog_key_obd, String prog_key_ecu) {
        this.vin = vin;
        this.ext_key_obd = ext_key_obd;
        this.ext_key_ecu = ext_key_ecu;
        this.prog_key_obd = prog_key_obd;
        this.prog_key_ecu = prog_key_ecu;

    }

    @Override
    public String toString() {
        // Lists all nine fields in declaration order, and unset ones print as 'null' inside
        // quotes.
        return "DiagnoseAuthFile{" +
                "vin='" + vin + '\'' +
                ", expire_time='" + expire_time + '\'' +
                ", ext_key_obd='" + ext_key_obd + '\'' +
                ", ext_key_ecu='" + ext_key_ecu + '\'' +
                ", prog_key_obd='" + prog_key_obd + '\'' +
                ", prog_key_ecu='" + prog_key_ecu + '\'' +
                ", sec_acc_mode='" + sec_acc_mode + '\'' +
                ", sign='" + sign + '\'' +
                ", cert='" + cert + '\'' +
                '}';
    }
    public String getCert() {
        return cert;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getExt_key_ecu() {
        return ext_key_ecu;
    }

    public String getExt_key_obd() {
        return ext_key_obd;
    }

    public String getProg_key_ecu() {
        return prog_key_ecu;
    }

    public String getProg_key_obd() {
        return prog_key_obd;
    }

    public String getSec_acc_mode() {
        return sec_acc_mode;
    }

    public String getSign() {
        return sign;
    }

    public String getVin() {
        return vin;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setExt_key_ecu(String ext_key_ecu) {
        this.ext_key_ecu = ext_key_ecu;
    }

    public void setExt_key_obd(String ext_key_obd) {
        this.ext_key_obd = ext_key_obd;
    }

    public void setProg_key_ecu(String prog_key_ecu) {
        this.prog_key_ecu = prog_key_ecu;
    }

    public void setProg_key_obd(String prog_key_obd) {
        this.prog_key_obd = prog_key_obd;
    }

    public void setSec_acc_mode(String sec_acc_mode) {
        this.sec_acc_mode = sec_acc_mode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

}
