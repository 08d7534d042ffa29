/*
 * Maps one diagnosis analysis record that Gson reads from or writes to JSON. It holds vehicle
 * data, trouble codes, the issue, a probable repair with its explanation and probability, and a
 * link to a report. Each field's JSON key is fixed with SerializedName, so renaming a Java field
 * does not change the key. The class only stores and returns values, and probability is kept as
 * text rather than as a number.
 */
package battery.report;

import app.net.BaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * des: 诊断结果分析
 */

public final class ProbableRepairInfo extends BaseModel {

    /**
     * Each key currently matches its field name, but the annotation decides the match, so changing
     * its string changes which JSON key is read and written.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("user_id")
    private int user_id;

    @SerializedName("brand")
    private String brand;

    @SerializedName("model")
    private String model;

    /**
     * A key missing from the input JSON leaves a numeric field such as this one at 0 and a text
     * field at null, since no field has an initial value.
     */
    @SerializedName("year")
    private int year;

    @SerializedName("vin")
    private String vin;

    @SerializedName("vehicle_info")
    private String vehicle_info;

    @SerializedName("codes")
    private String codes;

    @SerializedName("issue")
    private String issue;

    @SerializedName("golo_sn")
    private String golo_sn;

    @SerializedName("probable_repair")
    private String probable_repair;

    @SerializedName("explanation")
    private String explanation;

    @SerializedName("probability")
    private String probability;


    /**
     * create_time and report_id are long, so values beyond the int range are read without loss.
     */
    @SerializedName("create_time")
    private long create_time;

    @SerializedName("report_id")
    private long report_id;

    /**
     * Labels the text AIDTCProbableRepair and prints every field, with report_id before
     * create_time.
     */
    @Override
    public String toString() {
        return "AIDTCProbableRepair{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", year=" + year +
                ", vin='" + vin + '\'' +
                ", vehicle_info='" + vehicle_info + '\'' +
                ", codes='" + codes + '\'' +
                ", issue='" + issue + '\'' +
                ", golo_sn='" + golo_sn + '\'' +
                ", probable_repair='" + probable_repair + '\'' +
                ", explanation='" + explanation + '\'' +
                ", probability='" + probability + '\'' +
                ", report_id=" + report_id +
                ", create_time=" + create_time +
                '}';
    }

    public String getBrand() {
        return brand;
    }

    public String getCodes() {
        return codes;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getGolo_sn() {
        return golo_sn;
    }

    public int getId() {
        return id;
    }

    public String getIssue() {
        return issue;
    }

    public String getModel() {
        return model;
    }

    public String getProbability() {
        return probability;
    }

    public String getProbable_repair() {
        return probable_repair;
    }

    public long getReport_id() {
        return report_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getVehicle_info() {
        return vehicle_info;
    }

    public String getVin() {
        return vin;
    }

    public int getYear() {
        return year;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setGolo_sn(String golo_sn) {
        this.golo_sn = golo_sn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public void setProbable_repair(String probable_repair) {
        this.probable_repair = probable_repair;
    }

    public void setReport_id(long report_id) {
        this.report_id = report_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setVehicle_info(String vehicle_info) {
        this.vehicle_info = vehicle_info;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
