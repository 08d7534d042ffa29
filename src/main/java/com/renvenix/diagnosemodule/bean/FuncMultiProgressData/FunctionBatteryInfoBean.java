package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class FunctionBatteryInfoBean extends BasicBean {
    private int intDataType;
    private String value = "";
    private String custom_index_str = "";
    private String name = "";
    private String unit = "";
    private int rang_sta;
    private String range = "";
    private String index = "";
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

    public String getLeastValue(String string) {
        return null;
    }

    public String getCustom_index_str() {
        return custom_index_str;
    }

    public String getValue(boolean value) {
        return null;
    }

    public String getUnit(boolean value) {
        return null;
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

    public String getIndex() {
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

    public String getBiggerValue(String string) {
        return null;
    }

    public int getCustom_index() {
        return custom_index;
    }

    public double getDoubleValue() {
        return doubleValue;
    }

    public void setStadarValue(String arg0, String arg1) {
    }

    public boolean isAbNormalOrNotConfigBean() {
        return abNormalOrNotConfigBean;
    }

    public void setMaxMinValue(String arg0, String arg1) {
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
        this.value = value;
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
}
