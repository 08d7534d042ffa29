package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.utils.MeasureUtils;

public class FunctionBatteryInfoBean extends BasicBean {
    private int intDataType;
    private String value = "";
    private String custom_index_str = "";
    private String name = "";
    private String unit = "";
    private int rang_sta;
    private String range = "";
    private int index;
    private boolean needRecordValue;
    private boolean voltageBean;
    private boolean temperatureBean;
    private int custom_index;
    private double doubleValue;
    private boolean abNormalOrNotConfigBean;
    private boolean MAXBean;
    private boolean minBean;
    private boolean valueInvalid;
    private String dataType = "";

    public int getIntDataType() {
        return intDataType;
    }

    public String getValue() {
        return value;
    }

    public String getLeastValue(String other) {
        if (valueInvalid || value.isEmpty()) {
            return other;
        }
        if (other == null || other.isEmpty()) {
            return value;
        }
        return Double.parseDouble(value) <= Double.parseDouble(other) ? value : other;
    }

    public String getCustom_index_str() {
        return custom_index_str;
    }

    public String getValue(boolean metric) {
        if ("V".equalsIgnoreCase(unit) || unit.isEmpty()) {
            return value;
        }
        return MeasureUtils.getMeasureValue(metric, unit, value);
    }

    public String getUnit(boolean metric) {
        if ("V".equalsIgnoreCase(unit) || unit.isEmpty()) {
            return unit;
        }
        return MeasureUtils.getMeasureUnit(metric, unit);
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public int getRang_sta() {
        return rang_sta;
    }

    public String getRange() {
        return range;
    }

    public int getIndex() {
        return index;
    }

    public void setNeedRecordValue(boolean value) {
        this.needRecordValue = value;
    }

    public boolean isVoltageBean() {
        return voltageBean;
    }

    public boolean isTemperatureBean() {
        return temperatureBean;
    }

    public String getBiggerValue(String other) {
        if (valueInvalid || value.isEmpty()) {
            return other;
        }
        if (other == null || other.isEmpty()) {
            return value;
        }
        return Double.parseDouble(value) >= Double.parseDouble(other) ? value : other;
    }

    public int getCustom_index() {
        return custom_index;
    }

    public double getDoubleValue() {
        return doubleValue;
    }

    public void setStadarValue(String max, String min) {
        if (valueInvalid || value.isEmpty()) {
            abNormalOrNotConfigBean = true;
            return;
        }
        double current = Double.parseDouble(value);
        boolean aboveMax = max != null && !max.isEmpty() && current > Double.parseDouble(max);
        boolean belowMin = min != null && !min.isEmpty() && current < Double.parseDouble(min);
        abNormalOrNotConfigBean = aboveMax || belowMin;
    }

    public boolean isAbNormalOrNotConfigBean() {
        return abNormalOrNotConfigBean;
    }

    public void setMaxMinValue(String max, String min) {
        if (valueInvalid || value.isEmpty()) {
            MAXBean = false;
            minBean = false;
            return;
        }
        double current = Double.parseDouble(value);
        MAXBean = max != null && !max.isEmpty() && current == Double.parseDouble(max);
        minBean = min != null && !min.isEmpty() && current == Double.parseDouble(min);
    }

    public boolean isMAXBean() {
        return MAXBean;
    }

    public boolean isMinBean() {
        return minBean;
    }

    public void setUnit(String value) {
        this.unit = value;
    }

    public void setValue(String value) {
        setValue(value, needRecordValue);
    }

    public boolean isValueInvalid() {
        return valueInvalid;
    }

    public void setDataType(String value) {
        this.dataType = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setValue(String value, boolean record) {
        this.value = value == null ? "" : value;
        this.needRecordValue = record;
        try {
            doubleValue = Double.parseDouble(this.value);
            valueInvalid = false;
        } catch (NumberFormatException e) {
            doubleValue = 0;
            valueInvalid = true;
        }
    }

    /** The data type sets the kind: 8192 a cell voltage, 8195 a cell temperature. */
    public void setIntDataType(int value) {
        this.intDataType = value;
        this.voltageBean = value == 8192;
        this.temperatureBean = value == 8195;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    /** The cell's number among its kind, 1 the first. */
    public void setCustom_index(int value) {
        this.custom_index = value;
        this.custom_index_str = String.valueOf(value);
    }

    public String getValueAndUnit(boolean metric) {
        return getValue(metric) + getUnit(metric);
    }
}
