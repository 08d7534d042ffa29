/*
 * Holds one battery sample as text: pack-level readings such as total voltage, current and
 * state-of-charge figures, the highest and lowest cell voltage and temperature with the position
 * reported for each, and per-cell voltage and temperature lists. BatteryRecorder.fillBatteryInfo
 * fills an instance one field at a time and writes "NA" where an incoming value is empty.
 * BatteryRecorder.recordBattery then keeps the sample, either in a short history or in a batch to
 * be saved. Every field is a String, so nothing here parses or range-checks a value.
 */
package app.battery;

import app.net.BaseModel;

import java.util.ArrayList;
import java.util.List;

public final class BatteryData extends BaseModel {

    /**
     * Each value stays null until its setter runs, so readers must allow for null as well as the
     * "NA" placeholder that fillBatteryInfo writes.
     */
    private String allowChargingCurrent, current, maxCellVoltage, maxCellVoltageIndex, maxTemperature,
            maxTemperatureIndex, maxVoltage, minCellVoltage, minCellVoltageIndex, minTemperature,
            minTemperatureIndex, minVoltage, resistance, soc, soe, soh, time, totalChargingCapacity,
            totalDischargeCapacity, totalVoltage;

    /**
     * Both lists start empty rather than null, so fillBatteryInfo can append readings through the
     * getters without calling a setter first.
     */
    private List<VoltageReading> voltageData = new ArrayList<>();
    private List<TemperatureReading> temperatureData = new ArrayList<>();

    public String getAllowChargingCurrent() {
        return this.allowChargingCurrent;
    }

    public String getCurrent() {
        return this.current;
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
     * Returns the live list, not a copy, so anything the caller adds lands in this sample.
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

    public List<VoltageReading> getVoltageData() {
        return this.voltageData;
    }

    public void setAllowChargingCurrent(String str) {
        this.allowChargingCurrent = str;
    }

    public void setCurrent(String str) {
        this.current = str;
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
     * Stores the caller's list reference as given, so later changes to that list show up here.
     * Passing null makes the next append through getTemperatureData throw.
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

    /**
     * Works like setTemperatureData: the caller's list is stored by reference, not copied.
     */
    public void setVoltageData(List<VoltageReading> list) {
        this.voltageData = list;
    }
}
