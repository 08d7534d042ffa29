package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.utils.MeasureUtils;
import java.util.ArrayList;
import java.util.Locale;

public class FunctionBatterySpecialInfo extends BasicBean {
    private FunctionBatteryInfoBean highest_voltage_bean;
    private FunctionBatteryInfoBean lowest_voltage_bean;
    private String voltage_group_name = "";
    private String voltage_spacing = "";
    private String voltage_group_title_info = "";
    private FunctionBatteryInfoBean highest_temperature_bean;
    private FunctionBatteryInfoBean lowest_temperature_bean;
    private String temperature_group_name = "";
    private String temperature_group_title_info = "";
    private boolean needRecordValue;
    private double totalVoltage;
    private int volt_number_valid;
    private String maxVoltage = "";
    private String minVoltage = "";
    private ArrayList<String> maxVoltageIndexList = new ArrayList<>();
    private ArrayList<String> minVoltageIndexList = new ArrayList<>();
    private double totalTemperature;
    private int temp_number_valid;
    private String maxTemperature = "";
    private String minTemperature = "";
    private ArrayList<String> maxTemperatureIndexList = new ArrayList<>();
    private ArrayList<String> minTemperatureIndexList = new ArrayList<>();
    private String maxVoltageGroupIndexListString = "";
    private String maxVoltageIndexListString = "";
    private String minVoltageGroupIndexListString = "";
    private String minVoltageIndexListString = "";
    private String voltageUnit = "";
    private String maxTemperatureGroupIndexList = "";
    private String maxTemperatureIndexListString = "";
    private String minTemperatureGroupIndexList = "";
    private String minTemperatureIndexListString = "";
    private String temperature_spacing = "";
    private String temperatureUnit = "";
    private int record_time;

    public FunctionBatteryInfoBean getHighest_voltage_bean() {
        return highest_voltage_bean;
    }

    public FunctionBatteryInfoBean getLowest_voltage_bean() {
        return lowest_voltage_bean;
    }

    public void setVoltage_group_name(String value) {
        this.voltage_group_name = value;
    }

    public String getVoltage_group_name() {
        return voltage_group_name;
    }

    public String getTotalVoltage(boolean withUnit) {
        String total = String.format(java.util.Locale.ENGLISH, "%.2f", totalVoltage);
        return withUnit ? total + voltageUnit : total;
    }

    public String getVoltage_spacing() {
        return voltage_spacing;
    }

    public void setVoltage_group_title_info(String value) {
        this.voltage_group_title_info = value;
    }

    public FunctionBatteryInfoBean getHighest_temperature_bean() {
        return highest_temperature_bean;
    }

    public FunctionBatteryInfoBean getLowest_temperature_bean() {
        return lowest_temperature_bean;
    }

    public void setTemperature_group_name(String value) {
        this.temperature_group_name = value;
    }

    public String getTemperature_group_name() {
        return temperature_group_name;
    }

    public String getTemperature_spacing(boolean metric) {
        if (temperature_spacing.isEmpty() || temperatureUnit.isEmpty()) {
            return temperature_spacing;
        }
        return MeasureUtils.getDiff(metric, temperatureUnit, temperature_spacing, 3);
    }

    public void setTemperature_group_title_info(String value) {
        this.temperature_group_title_info = value;
    }

    /** Each frame taken while recording counts in record_time; a frame outside a recording starts it again. */
    public void setNeedRecordValue(boolean value) {
        this.needRecordValue = value;
        record_time = value ? record_time + 1 : 0;
    }

    public void setHighest_diff_info(int maxIndex, String max, int minIndex, String min, boolean voltage) {
        String spacing = "";
        if (max != null && !max.isEmpty() && min != null && !min.isEmpty()) {
            spacing = String.format(java.util.Locale.ENGLISH, "%.3f", Double.parseDouble(max) - Double.parseDouble(min));
        }
        if (voltage) {
            maxVoltage = max;
            minVoltage = min;
            maxVoltageIndexListString = String.valueOf(maxIndex);
            minVoltageIndexListString = String.valueOf(minIndex);
            voltage_spacing = spacing;
        } else {
            maxTemperature = max;
            minTemperature = min;
            maxTemperatureIndexListString = String.valueOf(maxIndex);
            minTemperatureIndexListString = String.valueOf(minIndex);
            temperature_spacing = spacing;
        }
    }

    public void setTotalVoltage(double value) {
        this.totalVoltage = value;
    }

    public void setVolt_number_valid(int value) {
        this.volt_number_valid = value;
    }

    public void setHighest_voltage_bean(FunctionBatteryInfoBean value) {
        this.highest_voltage_bean = value;
    }

    public void setLowest_voltage_bean(FunctionBatteryInfoBean value) {
        this.lowest_voltage_bean = value;
    }

    public void setMaxVoltage(String value) {
        this.maxVoltage = value;
    }

    public void setMinVoltage(String value) {
        this.minVoltage = value;
    }

    public void setMaxVoltageIndexList(ArrayList<String> value) {
        this.maxVoltageIndexList = value;
    }

    public void setMinVoltageIndexList(ArrayList<String> value) {
        this.minVoltageIndexList = value;
    }

    public void setTotalTemperature(double value) {
        this.totalTemperature = value;
    }

    public void setTemp_number_valid(int value) {
        this.temp_number_valid = value;
    }

    public void setHighest_temperature_bean(FunctionBatteryInfoBean value) {
        this.highest_temperature_bean = value;
    }

    public void setLowest_temperature_bean(FunctionBatteryInfoBean value) {
        this.lowest_temperature_bean = value;
    }

    public void setMaxTemperature(String value) {
        this.maxTemperature = value;
    }

    public void setMinTemperature(String value) {
        this.minTemperature = value;
    }

    public void setMaxTemperatureIndexList(ArrayList<String> value) {
        this.maxTemperatureIndexList = value;
    }

    public void setMinTemperatureIndexList(ArrayList<String> value) {
        this.minTemperatureIndexList = value;
    }

    public String getMaxVoltage() {
        return maxVoltage;
    }

    public String getMaxVoltageGroupIndexListString() {
        return maxVoltageGroupIndexListString;
    }

    public String getMaxVoltageIndexListString() {
        return maxVoltageIndexListString;
    }

    public String getMinVoltage() {
        return minVoltage;
    }

    public String getMinVoltageGroupIndexListString() {
        return minVoltageGroupIndexListString;
    }

    public String getMinVoltageIndexListString() {
        return minVoltageIndexListString;
    }

    public String getVoltageUnit() {
        return voltageUnit;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public String getMaxTemperatureGroupIndexList() {
        return maxTemperatureGroupIndexList;
    }

    public String getMaxTemperatureIndexListString() {
        return maxTemperatureIndexListString;
    }

    public String getMinTemperature() {
        return minTemperature;
    }

    public String getMinTemperatureGroupIndexList() {
        return minTemperatureGroupIndexList;
    }

    public String getMinTemperatureIndexListString() {
        return minTemperatureIndexListString;
    }

    public String getTemperature_spacing() {
        return temperature_spacing;
    }

    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public int getRecord_time() {
        return record_time;
    }

    public void setStandarMaxMinValue(String max, String min) {
        standarMaxValue = max;
        standarMinValue = min;
    }

    private String standarMaxValue = "";
    private String standarMinValue = "";
}
