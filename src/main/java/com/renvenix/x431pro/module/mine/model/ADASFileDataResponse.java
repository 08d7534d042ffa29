/*
 * Holds a server reply that adds length, data, isinstalments, days, endTime and isLock values to
 * BaseResponse, each exposed through a plain getter and setter with no checks. toString prints
 * these own fields for logging, and toBaseJson turns the whole object into JSON with Gson.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

import com.google.gson.GsonBuilder;

public class ADASFileDataResponse extends BaseResponse {
    private int length;
    private String data;
    private int isinstalments;
    private int days;
    private String endTime;
    private int isLock;

    /**
     * Prints only the fields declared here; nothing inherited from BaseResponse appears.
     */
    @Override
    public String toString() {
        return "ADASFileDataResponse{" +
                "length=" + length +
                ", data='" + data + '\'' +
                ", isinstalments=" + isinstalments +
                ", days=" + days +
                ", endTime='" + endTime + '\'' +
                ", isLock=" + isLock +
                '}';
    }

    public String getData() {
        return data;
    }

    public int getDays() {
        return days;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsLock() {
        return isLock;
    }

    public int getIsinstalments() {
        return isinstalments;
    }

    public int getLength() {
        return length;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setIsinstalments(int isinstalments) {
        this.isinstalments = isinstalments;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Serialises with a default Gson instance, so null fields are left out of the JSON. Any
     * exception is printed, and the method then returns an empty string instead of throwing.
     */
    public String toBaseJson() {
        String baseJson = "";

        try {
            baseJson = new GsonBuilder().create().toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return baseJson;
    }

}
