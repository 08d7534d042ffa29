/*
 * Holds one vehicle check record as mutable fields: id, serial number, check time, VIN, car name,
 * mileage, year, an isSame flag, location, an upload flag, ECU data kept as JSON text and a VIN
 * list kept as one string. Instances are filled either through the twelve-argument constructor or
 * through the setters, read back through the getters, and toString gives a one-line debug form.
 */
package checkinfo;

import android.os.StringBuilderHelper;
import android.support.v4.media.MediaHelper;

import app.net.BaseModel;

import text.StringFormatter;

public final class CarCheckInfo extends BaseModel {
    private String carName;
    private String carVin;
    private Long checkTime;
    /**
     * Raw JSON text; nothing here parses or checks it, so callers must decode it themselves.
     */
    private String ecuInfoJsonData;
    private Long id;
    private Boolean isSame;
    private Boolean isUploaded;
    private String location;
    private String mileage;
    private String serialNo;
    /**
     * A single String, not a collection, so any splitting into separate VINs happens outside this
     * class; it is also the one field toString leaves out.
     */
    private String vinList;
    private String year;

    /**
     * Each quoted field goes to the helper together with its closing quote and the next field's
     * label, so labels and values alternate, while the Long and Boolean fields are appended bare.
     */
    @Override
    public String toString() {
        StringBuilder sb = StringBuilderHelper.newBuilder("CarCheckInfo{id=");
        sb.append(this.id);
        sb.append(", serialNo='");
        MediaHelper.appendQuotedField(sb, this.serialNo, '\'', ", checkTime=");
        sb.append(this.checkTime);
        sb.append(", carVin='");
        MediaHelper.appendQuotedField(sb, this.carVin, '\'', ", carName='");
        MediaHelper.appendQuotedField(sb, this.carName, '\'', ", mileage='");
        MediaHelper.appendQuotedField(sb, this.mileage, '\'', ", year='");
        MediaHelper.appendQuotedField(sb, this.year, '\'', ", isSame=");
        sb.append(this.isSame);
        sb.append(", location='");
        MediaHelper.appendQuotedField(sb, this.location, '\'', ", isUploaded=");
        sb.append(this.isUploaded);
        sb.append(", ecuInfoJsonData=");
        return StringFormatter.appendFieldEnd(sb, this.ecuInfoJsonData, '}');
    }

    /**
     * Leaves every field null, since all of them are boxed or reference types.
     */
    public CarCheckInfo() {
    }

    /**
     * Arguments run in a different order from the field declarations, and several neighbouring
     * ones are Strings, so swapping two, say carName and mileage, still compiles and silently
     * stores the wrong values.
     */
    public CarCheckInfo(Long id, String serialNo, Long checkTime, String carVin, String carName, String mileage, String year, Boolean isSame, String location, Boolean isUploaded, String ecuInfoJsonData, String vinList) {
        this.id = id;
        this.serialNo = serialNo;
        this.checkTime = checkTime;
        this.carVin = carVin;
        this.carName = carName;
        this.mileage = mileage;
        this.year = year;
        this.isSame = isSame;
        this.location = location;
        this.isUploaded = isUploaded;
        this.ecuInfoJsonData = ecuInfoJsonData;
        this.vinList = vinList;
    }

    public String getCarName() {
        return this.carName;
    }

    public String getCarVin() {
        return this.carVin;
    }

    public Long getCheckTime() {
        return this.checkTime;
    }

    public String getEcuInfoJsonData() {
        return this.ecuInfoJsonData;
    }

    public Long getId() {
        return this.id;
    }

    public String getLocation() {
        return this.location;
    }

    public String getMileage() {
        return this.mileage;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    /**
     * Returns the boxed value, which is null until set; unboxing it directly in a condition would
     * throw a NullPointerException.
     */
    public Boolean getUploaded() {
        return this.isUploaded;
    }

    public String getVinList() {
        return this.vinList;
    }

    public String getYear() {
        return this.year;
    }

    /**
     * Same null rule as getUploaded: the Boolean stays null until the constructor or setSame
     * stores one.
     */
    public Boolean isSame() {
        return this.isSame;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public void setCheckTime(Long checkTime) {
        this.checkTime = checkTime;
    }

    public void setEcuInfoJsonData(String ecuInfoJsonData) {
        this.ecuInfoJsonData = ecuInfoJsonData;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setSame(Boolean isSame) {
        this.isSame = isSame;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setUploaded(Boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setVinList(String vinList) {
        this.vinList = vinList;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
