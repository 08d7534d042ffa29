/*
 * Gson model for one free-use period: an integer type, plus start and end times kept as raw
 * strings under JSON keys of the same names.
 */
package app.pridator;

import app.net.BaseModel;

import com.google.gson.annotations.SerializedName;

public final class FreeTimeInfo extends BaseModel {
    @SerializedName("type")
    private int type;
    @SerializedName("freeStartTime")
    private String freeStartTime;
    @SerializedName("freeEndTime")
    private String freeEndTime;

    public String getFreeEndTime() {
        return freeEndTime;
    }

    public void setFreeEndTime(String freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    public String getFreeStartTime() {
        return freeStartTime;
    }

    public void setFreeStartTime(String freeStartTime) {
        this.freeStartTime = freeStartTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints values without quotes, so an unset time shows as null.
        return "FreeTimeInfo{" +
                "type=" + type +
                ", freeStartTime=" + freeStartTime +
                ", freeEndTime=" + freeEndTime +
                '}';
    }
}
