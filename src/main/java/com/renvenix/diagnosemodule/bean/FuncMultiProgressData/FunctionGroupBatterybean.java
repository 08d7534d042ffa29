/*
 * Holds one battery group's readings: highest and lowest voltage and temperature, each kept both
 * as a string and as a FunctionBatteryInfoBean, plus index beans, a unit, standard limits and a
 * per-group total voltage. The string fields only reach the beans when a bean getter runs, and the
 * spacing methods read the beans, not the strings. So a caller should set the strings, call the
 * bean getters, and only then ask for spacing. Each bean setter also appends its argument to a
 * shared list of special voltage and temperature entries.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.MeasureUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class FunctionGroupBatterybean extends FunctionBasicBean {
    private String group_title_info;
    private String highest_temperature;
    private FunctionBatteryInfoBean highest_temperature_bean;
    private FunctionBatteryInfoBean highest_temperature_index_bean;
    private String highest_voltage;
    private FunctionBatteryInfoBean highest_voltage_bean;
    private FunctionBatteryInfoBean highest_voltage_group_index_bean;
    private int grp_num;
    private String lowest_temperature;
    private FunctionBatteryInfoBean lowest_temperature_bean;
    private FunctionBatteryInfoBean lowest_temperature_index_bean;
    private String lowest_voltage;
    private FunctionBatteryInfoBean lowest_voltage_bean;
    private FunctionBatteryInfoBean lowest_voltage_group_index_bean;
    private ArrayList<FunctionBatteryInfoBean> functionBatteryInfoBeanArrayList = new ArrayList<>();
    /**
     * Collects every bean passed to the eight bean setters, in call order. Calling a setter twice
     * appends twice, a null argument is appended as null, and beans that the getters create on
     * demand are never added.
     */
    private final ArrayList<FunctionBatteryInfoBean> spcailVoltageAndTemperatureList = new ArrayList<>();
    /**
     * 总电压
     */
    private String total_voltage_pre_group = "";
    /**
     * Empty until setUnit runs. It is copied into a bean only when a getter creates that bean, so
     * a unit set later does not reach beans that already exist.
     */
    private String unit = "";

    public ArrayList<FunctionBatteryInfoBean> getFunctionBatteryInfoBeanArrayList() {
        return functionBatteryInfoBeanArrayList;
    }

    public String getGroup_title_info() {
        return group_title_info;
    }

    public int getGrp_num() {
        return grp_num;
    }

    public String getHighest_temperature() {
        return highest_temperature;
    }

    /**
     * Creates the bean on first use with the current unit. It then copies highest_temperature into
     * the bean whenever that string is non-empty, so the string overrides any value the bean
     * already had. An empty or null string leaves the bean's value untouched. The other three
     * min/max bean getters follow the same steps.
     */
    public FunctionBatteryInfoBean getHighest_temperature_bean() {
        if (highest_temperature_bean == null) {
            highest_temperature_bean = new FunctionBatteryInfoBean();
            highest_temperature_bean.setUnit(unit);
        }
        if (!TextUtils.isEmpty(highest_temperature)) {
            highest_temperature_bean.setValue(highest_temperature);
        }
        return highest_temperature_bean;
    }

    public FunctionBatteryInfoBean getHighest_temperature_index_bean() {
        return highest_temperature_index_bean;
    }

    public String getHighest_voltage() {
        return highest_voltage;
    }

    public FunctionBatteryInfoBean getHighest_voltage_bean() {
        if (highest_voltage_bean == null) {
            highest_voltage_bean = new FunctionBatteryInfoBean();

            highest_voltage_bean.setUnit(unit);
        }
        if (!TextUtils.isEmpty(highest_voltage)) {
            highest_voltage_bean.setValue(highest_voltage);
        }
        return highest_voltage_bean;
    }

    public FunctionBatteryInfoBean getHighest_voltage_group_index_bean() {
        return highest_voltage_group_index_bean;
    }

    public String getLowest_temperature() {
        return lowest_temperature;
    }

    public FunctionBatteryInfoBean getLowest_temperature_bean() {
        if (lowest_temperature_bean == null) {
            lowest_temperature_bean = new FunctionBatteryInfoBean();

            lowest_temperature_bean.setUnit(unit);
        }
        if (!TextUtils.isEmpty(lowest_temperature)) {
            lowest_temperature_bean.setValue(lowest_temperature);
        }
        return lowest_temperature_bean;
    }

    public FunctionBatteryInfoBean getLowest_temperature_index_bean() {
        return lowest_temperature_index_bean;
    }

    public String getLowest_voltage() {
        return lowest_voltage;
    }

    public FunctionBatteryInfoBean getLowest_voltage_bean() {
        if (lowest_voltage_bean == null) {
            lowest_voltage_bean = new FunctionBatteryInfoBean();
            lowest_voltage_bean.setUnit(unit);
        }
        if (!TextUtils.isEmpty(lowest_voltage)) {
            lowest_voltage_bean.setValue(lowest_voltage);
        }
        return lowest_voltage_bean;
    }

    public FunctionBatteryInfoBean getLowest_voltage_group_index_bean() {
        return lowest_voltage_group_index_bean;
    }

    public ArrayList<FunctionBatteryInfoBean> getSpcailVoltageAndTemperatureList() {
        return spcailVoltageAndTemperatureList;
    }

    /**
     * Both limits stay empty until setStandarMaxMinValue sets them together as a pair.
     */
    private String standarMaxValue = "";
    private String standarMinValue = "";

    public String getStandarMaxValue() {
        return standarMaxValue;
    }

    public String getStandarMinValue() {
        return standarMinValue;
    }

    /**
     * Reads only the bean fields, so it returns empty until both beans exist, created by a setter
     * or a getter. When both beans pass isValueInvalid, their values are parsed, subtracted and
     * rounded half-up to four decimals. The double is then turned back into text, so trailing
     * zeros drop: 34.25 and 33.5 give "0.75", and 30 and 28 give "2.0". A NumberFormatException
     * from parsing yields empty.
     */
    public String getTemperature_spacing() {
        try {
            if (highest_temperature_bean == null || lowest_temperature_bean == null) {
                return "";
            }
            if (highest_temperature_bean.isValueInvalid() && lowest_temperature_bean.isValueInvalid()) {
                double spacing = Double.parseDouble(highest_temperature_bean.getValue())
                        - Double.parseDouble(lowest_temperature_bean.getValue());
                return new BigDecimal(spacing).setScale(4, RoundingMode.HALF_UP).doubleValue() + "";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    /**
     * Passes the raw spacing text, the unit and 3 to MeasureUtils.getDiff; an empty spacing is
     * passed on unchanged.
     */
    public String getTemperature_spacing(boolean metric) {
        return MeasureUtils.getDiff(metric, unit, getTemperature_spacing(), 3);
    }

    public String getTotal_voltage_pre_group() {
        return total_voltage_pre_group;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returns the stored unit unchanged for volts, matched as V in any case or as 伏. Every other
     * unit, including an empty one, goes to MeasureUtils.getMeasureUnit with the metric flag.
     */
    public String getUnit(boolean isMetric) {
        if ("V".equalsIgnoreCase(unit) || "伏".equals(unit)) {
            return getUnit();
        }
        return MeasureUtils.getMeasureUnit(isMetric, unit);
    }

    /**
     * Same steps as getTemperature_spacing, applied to the voltage beans: 3.75 and 3.5 give
     * "0.25".
     */
    public String getVoltage_spacing() {
        try {
            if (highest_voltage_bean == null || lowest_voltage_bean == null) {
                return "";
            }
            if (highest_voltage_bean.isValueInvalid() && lowest_voltage_bean.isValueInvalid()) {
                double spacing = Double.parseDouble(highest_voltage_bean.getValue())
                        - Double.parseDouble(lowest_voltage_bean.getValue());
                return new BigDecimal(spacing).setScale(4, RoundingMode.HALF_UP).doubleValue() + "";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }


    /**
     * Keeps the caller's list itself, so getFunctionBatteryInfoBeanArrayList returns that same
     * object afterwards.
     */
    public void setFunctionBatteryInfoBeanArrayList(ArrayList<FunctionBatteryInfoBean> batteryInfoBeanArrayList) {
        this.functionBatteryInfoBeanArrayList = batteryInfoBeanArrayList;
    }

    public void setGroup_title_info(String group_title_info) {
        this.group_title_info = group_title_info;
    }

    public void setGrp_num(int grp_num) {
        this.grp_num = grp_num;
    }

    /**
     * Only updates the string. The bean picks it up on the next getHighest_temperature_bean call,
     * and getTemperature_spacing sees it only after that getter has run.
     */
    public void setHighest_temperature(String highest_temperature) {
        this.highest_temperature = highest_temperature;
    }

    /**
     * Besides storing the bean, appends it to spcailVoltageAndTemperatureList. The seven other
     * bean setters do the same, so each call adds exactly one entry.
     */
    public void setHighest_temperature_bean(FunctionBatteryInfoBean highest_temperature_bean) {
        this.highest_temperature_bean = highest_temperature_bean;
        spcailVoltageAndTemperatureList.add(this.highest_temperature_bean);
    }

    public void setHighest_temperature_index_bean(FunctionBatteryInfoBean highest_temperature_index_bean) {
        this.highest_temperature_index_bean = highest_temperature_index_bean;
        spcailVoltageAndTemperatureList.add(this.highest_temperature_index_bean);
    }

    public void setHighest_voltage(String highest_voltage) {
        this.highest_voltage = highest_voltage;
    }

    public void setHighest_voltage_bean(FunctionBatteryInfoBean highest_voltage_bean) {
        this.highest_voltage_bean = highest_voltage_bean;
        spcailVoltageAndTemperatureList.add(this.highest_voltage_bean);
    }

    public void setHighest_voltage_group_index_bean(FunctionBatteryInfoBean highest_voltage_group_index_bean) {
        this.highest_voltage_group_index_bean = highest_voltage_group_index_bean;
        spcailVoltageAndTemperatureList.add(this.highest_voltage_group_index_bean);
    }

    public void setLowest_temperature(String lowest_temperature) {
        this.lowest_temperature = lowest_temperature;
    }

    public void setLowest_temperature_bean(FunctionBatteryInfoBean lowest_temperature_bean) {
        this.lowest_temperature_bean = lowest_temperature_bean;
        spcailVoltageAndTemperatureList.add(this.lowest_temperature_bean);
    }

    public void setLowest_temperature_index_bean(FunctionBatteryInfoBean lowest_temperature_index_bean) {
        this.lowest_temperature_index_bean = lowest_temperature_index_bean;
        spcailVoltageAndTemperatureList.add(this.lowest_temperature_index_bean);
    }

    public void setLowest_voltage(String lowest_voltage) {
        this.lowest_voltage = lowest_voltage;
    }

    public void setLowest_voltage_bean(FunctionBatteryInfoBean lowest_voltage_bean) {
        this.lowest_voltage_bean = lowest_voltage_bean;
        spcailVoltageAndTemperatureList.add(this.lowest_voltage_bean);
    }

    public void setLowest_voltage_group_index_bean(FunctionBatteryInfoBean lowest_voltage_group_index_bean) {
        this.lowest_voltage_group_index_bean = lowest_voltage_group_index_bean;
        spcailVoltageAndTemperatureList.add(this.lowest_voltage_group_index_bean);
    }

    public void setStandarMaxMinValue(String standarMaxValue, String standarMinValue) {
        this.standarMaxValue = standarMaxValue;
        this.standarMinValue = standarMinValue;
    }
    /**
     * Stored as text after rounding, so 12.34567 becomes "12.3457". A NaN or infinite argument
     * makes the BigDecimal constructor throw NumberFormatException, and this method does not catch
     * it.
     */
    public void setTotal_voltage_pre_group(double total_voltage_pre_group) {
        // rounded to four decimal places
        this.total_voltage_pre_group = new BigDecimal(total_voltage_pre_group).setScale(4, RoundingMode.HALF_UP)
                .doubleValue() + "";
    }

    public void setUnit(String unit) {

        this.unit = unit;
    }
}
