/*
 * Holds fifteen text fields about a vehicle unit, from vin and serial number through hardware and
 * software versions, part details and vehicle configuration. It can be filled all at once through
 * the full constructor or field by field through setters, and it is read back through matching
 * getters. Nothing validates or converts the values, and toString renders every field in one
 * string.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

public class TBoxInfo extends BaseModel {
    /**
     * Every field is a String and starts null, so a reader must allow for null on any value that
     * was never supplied.
     */
    private String vin;
    /**
     * tuDeliveryDate is stored as text with no format check, so any date handling is up to the
     * caller.
     */
    private String tuDeliveryDate;
    private String theTypeOfVehicle;
    private String serialNumber;
    private String mdn;
    private String iccid;
    private String hardwareVersion;
    private String softwareVersion;
    private String manufacturer;
    private String partName;
    private String partNum;
    private String imsi;
    private String systemName;
    private String vehicleConfig;
    private String defaultKey;

    public String getVin() {
        return vin;
    }

    public String getTuDeliveryDate() {
        return tuDeliveryDate;
    }

    public String getTheTypeOfVehicle() {
        return theTypeOfVehicle;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getMdn() {
        return mdn;
    }

    public String getIccid() {
        return iccid;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getPartName() {
        return partName;
    }

    public String getPartNum() {
        return partNum;
    }

    public String getImsi() {
        return imsi;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getVehicleConfig() {
        return vehicleConfig;
    }

    /**
     * defaultKey is returned exactly as stored, like every other getter here, and no default is
     * filled in when it is null.
     */
    public String getDefaultKey() {
        return defaultKey;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setTuDeliveryDate(String tuDeliveryDate) {
        this.tuDeliveryDate = tuDeliveryDate;
    }

    public void setTheTypeOfVehicle(String theTypeOfVehicle) {
        this.theTypeOfVehicle = theTypeOfVehicle;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setMdn(String mdn) {
        this.mdn = mdn;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setPartNum(String partNum) {
        this.partNum = partNum;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setVehicleConfig(String vehicleConfig) {
        this.vehicleConfig = vehicleConfig;
    }

    public void setDefaultKey(String defaultKey) {
        this.defaultKey = defaultKey;
    }

    /**
     * Leaves all fifteen fields null, to be filled through the setters one at a time.
     */
    public TBoxInfo() { }

    /**
     * Takes the fields in the same order they are declared. Because every parameter is a String,
     * swapping two arguments still compiles and silently stores values in the wrong fields, so
     * keep call sites in this order.
     */
    public TBoxInfo(String vin, String tuDeliveryDate, String theTypeOfVehicle, String serialNumber, String mdn, String iccid, String hardwareVersion, String softwareVersion, String manufacturer, String partName, String partNum, String imsi, String systemName, String vehicleConfig, String defaultKey) {
        this.vin = vin;
        this.tuDeliveryDate = tuDeliveryDate;
        this.theTypeOfVehicle = theTypeOfVehicle;
        this.serialNumber = serialNumber;
        this.mdn = mdn;
        this.iccid = iccid;
        this.hardwareVersion = hardwareVersion;
        this.softwareVersion = softwareVersion;
        this.manufacturer = manufacturer;
        this.partName = partName;
        this.partNum = partNum;
        this.imsi = imsi;
        this.systemName = systemName;
        this.vehicleConfig = vehicleConfig;
        this.defaultKey = defaultKey;
    }

    /**
     * Lists all fifteen fields in declaration order, each wrapped in single quotes and separated
     * by commas, so an unset field appears as vin='null'.
     */
    @Override
    public String toString() {
        return "TBoxInfo{" +
                "vin='" + vin + '\'' +
                ", tuDeliveryDate='" + tuDeliveryDate + '\'' +
                ", theTypeOfVehicle='" + theTypeOfVehicle + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", mdn='" + mdn + '\'' +
                ", iccid='" + iccid + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", partName='" + partName + '\'' +
                ", partNum='" + partNum + '\'' +
                ", imsi='" + imsi + '\'' +
                ", systemName='" + systemName + '\'' +
                ", vehicleConfig='" + vehicleConfig + '\'' +
                ", defaultKey='" + defaultKey + '\'' +
                '}';
    }
}
