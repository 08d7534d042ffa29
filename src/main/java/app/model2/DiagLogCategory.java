/*
 * Model, extending BaseModel, for one diagnostic log category. It has seven string fields: the
 * vehicle's make, model, year and vin, and the log's logId, logType and subLogType. Each field has
 * a plain getter and setter with no checks or defaults, so every field is null until its setter
 * runs.
 */
package app.model2;

import android.os.StringBuilderHelper;
import app.net.BaseModel;

public final class DiagLogCategory extends BaseModel {

    private static final long serialVersionUID = 5383974431508879239L;

    private String make;
    private String model;
    private String year;
    private String vin;
    private String logId;
    private String subLogType;
    private String logType;

    /**
     * Static accessor for the serialization constant, so callers can read it without an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        // The printed label is DiagnosticLogCategoryInfo, not the class name. Each value is
        // wrapped in single quotes, and an unset field prints as the text null inside the quotes,
        // e.g. make='null'.
        final StringBuilder sb = StringBuilderHelper.newBuilder("DiagnosticLogCategoryInfo{");
        sb.append("make='").append(make).append('\'');
        sb.append(", model='").append(model).append('\'');
        sb.append(", year='").append(year).append('\'');
        sb.append(", vin='").append(vin).append('\'');
        sb.append(", logId='").append(logId).append('\'');
        sb.append(", subLogType='").append(subLogType).append('\'');
        sb.append(", logType='").append(logType).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getLogId() {
        return logId;
    }

    public String getLogType() {
        return logType;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getSubLogType() {
        return subLogType;
    }

    public String getVin() {
        return vin;
    }

    public String getYear() {
        return year;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSubLogType(String subLogType) {
        this.subLogType = subLogType;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
