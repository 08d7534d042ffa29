/*
 * One per-sensor temperature reading, kept as index text and value text. fillBatteryInfo appends
 * these to BatteryData and writes "NA" for invalid values.
 */
package app.battery;

import app.net.BaseModel;

public final class TemperatureReading extends BaseModel {

    private String index;
    private String temperature;

    public String getIndex() {
        return this.index;
    }

    public String getTemperature() {
        return this.temperature;
    }

    public void setIndex(String str) {
        this.index = str;
    }

    public void setTemperature(String str) {
        this.temperature = str;
    }
}
