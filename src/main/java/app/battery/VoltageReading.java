/*
 * One per-cell voltage reading, kept as index text and voltage text. fillBatteryInfo appends one
 * for each incoming cell value and uses "NA" when the value is invalid.
 */
package app.battery;

import app.net.BaseModel;

public final class VoltageReading extends BaseModel {

    private String index;
    private String voltage;

    public String getIndex() {
        return this.index;
    }

    public String getVoltage() {
        return this.voltage;
    }

    public void setIndex(String str) {
        this.index = str;
    }

    public void setVoltage(String str) {
        this.voltage = str;
    }
}
