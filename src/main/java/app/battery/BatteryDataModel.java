/*
 * Carries one battery snapshot for a vehicle: identity fields such as vin, licensePlate and
 * bmsCode, pack ratings, live readings such as current, soc and totalVoltage, max and min cell
 * voltage and temperature with their index fields, and two lists of per-reading data. It is a
 * plain bean with a getter and a setter for each field and no logic, so whatever fills it decides
 * units and formats. Almost every value is held as a String, so nothing here parses, range-checks
 * or converts numbers.
 */
package app.battery;

import app.net.BaseModel;

import java.util.ArrayList;
import java.util.List;

public final class BatteryDataModel extends BaseModel {
    private String allowChargingCurrent;
    private String batteryCapacity;
    private String batteryModel;
    private String batteryType;
    private String bmsCode;
    /**
     * chargingTimes and voltNum are the only int fields. They read 0 until set, while the String
     * fields read null.
     */
    private int chargingTimes;
    private String current;
    private String deliveryTime;
    private String licensePlate;
    private String maxCellVoltage;
    /**
     * The index fields are kept apart from their values. Setting maxCellVoltage does not touch
     * maxCellVoltageIndex, so a caller has to set both to keep them paired.
     */
    private String maxCellVoltageIndex;
    private String maxTemperature;
    private String maxTemperatureIndex;
    private String maxVoltage;
    private String mileage;
    private String minCellVoltage;
    private String minCellVoltageIndex;
    private String minTemperature;
    private String minTemperatureIndex;
    private String minVoltage;
    private String nominalCapacity;
    private String nominalVoltage;
    private String resistance;
    /**
     * soc, soe and soh are stored as the text given, so a value such as "85" or "85%" passes
     * through unchanged and any formatting happens where it is read.
     */
    private String soc;
    private String soe;
    private String soh;
    /**
     * Both list fields start as empty lists, so their getters return a non-null list on a fresh
     * object. Only a setter given null makes them null.
     */
    private List<TemperatureReading> temperatureData = new ArrayList();
    private String time;
    private String totalChargingCapacity;
    private String totalDischargeCapacity;
    private String totalVoltage;
    private String vin;
    /**
     * voltNum is stored independently of voltageData. Nothing here keeps it equal to
     * voltageData.size(), so a reader should not assume they match.
     */
    private int voltNum;
    private List<VoltageReading> voltageData = new ArrayList<>();

    public String getAllowChargingCurrent() {
        return this.allowChargingCurrent;
    }

    public String getBatteryCapacity() {
        return this.batteryCapacity;
    }

    public String getBatteryModel() {
        return this.batteryModel;
    }

    public String getBatteryType() {
        return this.batteryType;
    }

    public String getBmsCode() {
        return this.bmsCode;
    }

    public int getChargingTimes() {
        return this.chargingTimes;
    }

    public String getCurrent() {
        return this.current;
    }

    public String getDeliveryTime() {
        return this.deliveryTime;
    }

    public String getLicensePlate() {
        return this.licensePlate;
    }

    public String getMaxCellVoltage() {
        return this.maxCellVoltage;
    }

    public String getMaxCellVoltageIndex() {
        return this.maxCellVoltageIndex;
    }

    public String getMaxTemperature() {
        return this.maxTemperature;
    }

    public String getMaxTemperatureIndex() {
        return this.maxTemperatureIndex;
    }

    public String getMaxVoltage() {
        return this.maxVoltage;
    }

    public String getMileage() {
        return this.mileage;
    }

    public String getMinCellVoltage() {
        return this.minCellVoltage;
    }

    public String getMinCellVoltageIndex() {
        return this.minCellVoltageIndex;
    }

    public String getMinTemperature() {
        return this.minTemperature;
    }

    public String getMinTemperatureIndex() {
        return this.minTemperatureIndex;
    }

    public String getMinVoltage() {
        return this.minVoltage;
    }

    public String getNominalCapacity() {
        return this.nominalCapacity;
    }

    public String getNominalVoltage() {
        return this.nominalVoltage;
    }

    public String getResistance() {
        return this.resistance;
    }

    public String getSoc() {
        return this.soc;
    }

    public String getSoe() {
        return this.soe;
    }

    public String getSoh() {
        return this.soh;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing readings through it changes
     * this model.
     */
    public List<TemperatureReading> getTemperatureData() {
        return this.temperatureData;
    }

    public String getTime() {
        return this.time;
    }

    public String getTotalChargingCapacity() {
        return this.totalChargingCapacity;
    }

    public String getTotalDischargeCapacity() {
        return this.totalDischargeCapacity;
    }

    public String getTotalVoltage() {
        return this.totalVoltage;
    }

    public String getVin() {
        return this.vin;
    }

    public int getVoltNum() {
        return this.voltNum;
    }

    public List<VoltageReading> getVoltageData() {
        return this.voltageData;
    }

    public void setAllowChargingCurrent(String str) {
        this.allowChargingCurrent = str;
    }

    public void setBatteryCapacity(String str) {
        this.batteryCapacity = str;
    }

    public void setBatteryModel(String str) {
        this.batteryModel = str;
    }

    public void setBatteryType(String str) {
        this.batteryType = str;
    }

    public void setBmsCode(String str) {
        this.bmsCode = str;
    }

    public void setChargingTimes(int i) {
        this.chargingTimes = i;
    }

    public void setCurrent(String str) {
        this.current = str;
    }

    public void setDeliveryTime(String str) {
        this.deliveryTime = str;
    }

    public void setLicensePlate(String str) {
        this.licensePlate = str;
    }

    public void setMaxCellVoltage(String str) {
        this.maxCellVoltage = str;
    }

    public void setMaxCellVoltageIndex(String str) {
        this.maxCellVoltageIndex = str;
    }

    public void setMaxTemperature(String str) {
        this.maxTemperature = str;
    }

    public void setMaxTemperatureIndex(String str) {
        this.maxTemperatureIndex = str;
    }

    public void setMaxVoltage(String str) {
        this.maxVoltage = str;
    }

    public void setMileage(String str) {
        this.mileage = str;
    }

    public void setMinCellVoltage(String str) {
        this.minCellVoltage = str;
    }

    public void setMinCellVoltageIndex(String str) {
        this.minCellVoltageIndex = str;
    }

    public void setMinTemperature(String str) {
        this.minTemperature = str;
    }

    public void setMinTemperatureIndex(String str) {
        this.minTemperatureIndex = str;
    }

    public void setMinVoltage(String str) {
        this.minVoltage = str;
    }

    public void setNominalCapacity(String str) {
        this.nominalCapacity = str;
    }

    public void setNominalVoltage(String str) {
        this.nominalVoltage = str;
    }

    public void setResistance(String str) {
        this.resistance = str;
    }

    public void setSoc(String str) {
        this.soc = str;
    }

    public void setSoe(String str) {
        this.soe = str;
    }

    public void setSoh(String str) {
        this.soh = str;
    }

    /**
     * Keeps the caller's list by reference, so later edits the caller makes to that list show up
     * here. A null argument replaces the empty default.
     */
    public void setTemperatureData(List<TemperatureReading> list) {
        this.temperatureData = list;
    }

    public void setTime(String str) {
        this.time = str;
    }

    public void setTotalChargingCapacity(String str) {
        this.totalChargingCapacity = str;
    }

    public void setTotalDischargeCapacity(String str) {
        this.totalDischargeCapacity = str;
    }

    public void setTotalVoltage(String str) {
        this.totalVoltage = str;
    }

    public void setVin(String str) {
        this.vin = str;
    }

    public void setVoltNum(int i) {
        this.voltNum = i;
    }

    /**
     * Like setTemperatureData, this stores the list by reference and accepts null.
     */
    public void setVoltageData(List<VoltageReading> list) {
        this.voltageData = list;
    }
}
