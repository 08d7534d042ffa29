/*
 * Holds one battery test session: vehicle and pack identity, customer, tester and device, record
 * start and end times, cell voltage and temperature counts, plus the collected data as a list of
 * battery entries, a map of keyed data-stream frames and a list of other data-stream rows. It is a
 * bean with getter and setter pairs and no validation. The collections start empty and are exposed
 * and replaced by reference. toString prints only a summary subset of the scalar fields.
 */
package app.battery;

import app.net.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BatteryTestRecord extends BaseModel {

    private String batteryCapacity;
    private String batteryModel;
    private String batteryType;
    private String bmsCode;
    private int chargingTimes;
    private String customer;
    private String deliveryTime;
    private String deviceId;
    private String endRecordTime;
    private String licensePlate;
    private String mileage;
    private String nominalCapacity;
    private String nominalVoltage;
    private String startRecordTime;
    /**
     * tempNum and voltNum are plain counts set by callers. Nothing ties them to the size of
     * battery or of the data-stream collections.
     */
    private int tempNum;
    private String tester;
    private String vin;
    private int voltNum;
    private List<BatteryData> battery = new ArrayList<>();
    /**
     * Frames are grouped under a String key, each key holding one list of DataItem. Because a
     * HashMap keeps one value per key, a second list put under an existing key replaces the first.
     */
    private Map<String, List<DataItem>> dataStreamFrame = new HashMap<>();
    /**
     * Each inner list is one row, and rows keep the order in which they were added.
     */
    private List<List<DataItem>> dataStreamOth = new ArrayList<>();

    @Override
    public String toString() {
        // Only the record times, vin, chargingTimes, deliveryTime, batteryModel, batteryCapacity,
        // voltNum and tempNum are printed. The other fields, including customer, tester, deviceId
        // and the three collections, are left out, and unset Strings print as "null".
        return android.os.StringBuilderHelper.newBuilder("startRecordTime=").append(startRecordTime).append(",endRecordTime=")
                .append(endRecordTime).append(",vin=").append(vin).append(",chargingTimes=").append(chargingTimes)
                .append(",deliveryTime=").append(deliveryTime).append(",batteryModel=").append(batteryModel)
                .append(",batteryCapacity=").append(batteryCapacity).append(",voltNum=").append(voltNum)
                .append(",tempNum=").append(tempNum).toString();
    }

    public List<BatteryData> getBattery() {
        return battery;
    }

    public String getBatteryCapacity() {
        return batteryCapacity;
    }

    public String getBatteryModel() {
        return batteryModel;
    }

    public String getBatteryType() {
        return batteryType;
    }

    public String getBmsCode() {
        return bmsCode;
    }

    public int getChargingTimes() {
        return chargingTimes;
    }

    public String getCustomer() {
        return customer;
    }

    /**
     * Returns the live map, so callers can add frames directly. No copy is made.
     */
    public Map<String, List<DataItem>> getDataStreamFrame() {
        return dataStreamFrame;
    }

    public List<List<DataItem>> getDataStreamOth() {
        return dataStreamOth;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEndRecordTime() {
        return endRecordTime;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getMileage() {
        return mileage;
    }

    public String getNominalCapacity() {
        return nominalCapacity;
    }

    public String getNominalVoltage() {
        return nominalVoltage;
    }

    public String getStartRecordTime() {
        return startRecordTime;
    }

    public int getTempNum() {
        return tempNum;
    }

    public String getTester() {
        return tester;
    }

    public String getVin() {
        return vin;
    }

    public int getVoltNum() {
        return voltNum;
    }

    public void setBattery(List<BatteryData> list) {
        this.battery = list;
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

    public void setCustomer(String str) {
        this.customer = str;
    }

    /**
     * Replaces the map reference. A null here leaves getDataStreamFrame returning null.
     */
    public void setDataStreamFrame(Map<String, List<DataItem>> map) {
        this.dataStreamFrame = map;
    }

    public void setDataStreamOth(List<List<DataItem>> list) {
        this.dataStreamOth = list;
    }

    public void setDeliveryTime(String str) {
        this.deliveryTime = str;
    }

    public void setDeviceId(String str) {
        this.deviceId = str;
    }

    public void setEndRecordTime(String str) {
        this.endRecordTime = str;
    }

    public void setLicensePlate(String str) {
        this.licensePlate = str;
    }

    public void setMileage(String str) {
        this.mileage = str;
    }

    public void setNominalCapacity(String str) {
        this.nominalCapacity = str;
    }

    public void setNominalVoltage(String str) {
        this.nominalVoltage = str;
    }

    public void setStartRecordTime(String str) {
        this.startRecordTime = str;
    }

    public void setTempNum(int i) {
        this.tempNum = i;
    }

    public void setTester(String str) {
        this.tester = str;
    }

    public void setVin(String str) {
        this.vin = str;
    }

    public void setVoltNum(int i) {
        this.voltNum = i;
    }
}
