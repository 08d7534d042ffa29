/*
 * Holds one data-stream entry as text: title, value, unit, range, an int range status and a
 * timestamp. BatteryRecorder.toDataItem fills it from an info bean, and recordDataStream stores
 * lists of these entries in the test record.
 */
package app.battery;

import app.net.BaseModel;

public final class DataItem extends BaseModel {

    /**
     * Copied unchanged from the bean's range status; this class gives it no meaning.
     */
    private int rang_sta;

    private String range, time, title, unit, value;

    public int getRang_sta() {
        return this.rang_sta;
    }

    public String getRange() {
        return this.range;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getValue() {
        return this.value;
    }

    public void setRang_sta(int i) {
        this.rang_sta = i;
    }

    public void setRange(String str) {
        this.range = str;
    }

    public void setTime(String str) {
        this.time = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setUnit(String str) {
        this.unit = str;
    }

    public void setValue(String str) {
        this.value = str;
    }
}
