/*
 * Holds one cell reading: a value with its unit, a cell name and an integer range status. It can
 * join the value and unit into one display string.
 */
package battery.report;

import app.net.BaseModel;

/**
 * des: 电池单体值
 */

public final class BatteryValueInfo extends BaseModel {

    private String value = "";     // 电压or温度值
    private int rang_sta;   // 范围状态
    private String batteryName;    // 电池名
    private String unit = "";        // 单位

    public String getBatteryName() {
        return batteryName;
    }

    public int getRang_sta() {
        return rang_sta;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    /**
     * Joins the two with a single space, so value "3.65" and unit "V" give "3.65 V". With the
     * default empty unit, the result ends in a trailing space.
     */
    public String getValueAndUnit() {
        return value + " " +unit;
    }

    public void setBatteryName(String batteryName) {
        this.batteryName = batteryName;
    }

    public void setRang_sta(int rang_sta) {
        this.rang_sta = rang_sta;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
