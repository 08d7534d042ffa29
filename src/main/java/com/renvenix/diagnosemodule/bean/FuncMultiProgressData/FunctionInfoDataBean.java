/*
 * Holds one labelled reading for a function: name, text id, value, unit, a type code and a flag
 * marking a null placeholder. The metric-aware getters leave volts and empty units alone and send
 * other units through MeasureUtils. getValueAndUnit(boolean) joins those converted parts.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.MeasureUtils;

public class FunctionInfoDataBean extends FunctionBasicBean {
    public static final String NULL_VALUE = "";

    private String name;
    private String txt_id;
    private String value;
    private String unit;
    private int funType;
    private boolean isNullBean;


    /**
     * Concatenates directly, so a null name gives "null:".
     */
    public String getReportName() {
        return name + ":";
    }

    public int getFunType() {
        return this.funType;
    }

    public String getName() {
        return name;
    }

    public String getTxt_id() {
        return txt_id;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnit(boolean isMetric) {
        if ("V".equalsIgnoreCase(unit) || "伏".equals(unit) || TextUtils.isEmpty(unit)) {
            return getUnit();
        }
        return MeasureUtils.getMeasureUnit(isMetric, unit);
    }

    public String getValue() {
        return value;
    }

    /**
     * Volts and empty units return the raw value. A funType of -16 goes through
     * MeasureUtils.getDiff with 3, the same call the group spacing uses. Any other type goes to
     * MeasureUtils.getMeasureValue.
     */
    public String getValue(boolean isMetric) {
        if ("V".equalsIgnoreCase(unit) || "伏".equals(unit) || TextUtils.isEmpty(unit))
            return getValue();

        if (funType == -16) {
            return MeasureUtils.getDiff(isMetric, unit, value, 3);
        }
        return MeasureUtils.getMeasureValue(isMetric, unit, value);
    }

    public String getValueAndUnit() {
        return value + unit;
    }

    public String getValueAndUnit(boolean isMetric) {
        return getValue(isMetric) + getUnit(isMetric);
    }

    public boolean isNullBean() {
        return isNullBean;
    }

    /**
     * The first check catches null before trim runs, and a value made only of spaces, such as "
     * ", also counts as empty.
     */
    public boolean isValueEmpty() {
        return TextUtils.isEmpty(value) || NULL_VALUE.equals(value) || TextUtils.isEmpty(value.trim());
    }


    public void setFunType(int funType) {
        this.funType = funType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNullBean(boolean nullBean) {
        isNullBean = nullBean;
    }

    public void setTxt_id(String txt_id) {
        this.txt_id = txt_id;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
