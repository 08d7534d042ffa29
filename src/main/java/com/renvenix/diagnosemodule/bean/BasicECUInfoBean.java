/*
 * Holds one row of an ECU information list: a title, value and unit that Gson can read from either
 * the "title"/"value"/"unit" keys or the "vitem_name"/"vitem_val"/"vitem_unit" keys, plus a group
 * name, a list of ECU strings and an odometer type. equals compares rows first by group name and
 * then by title with value, or else by the joined ECU strings. getValueAndUnit uses odo_type and
 * the value to add a km or miles unit.
 */
package com.renvenix.diagnosemodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import json.JsonUtils2;

import java.math.BigDecimal;
import java.util.List;

/**
 * ECU信息列表节点对应的数据结构信息
 */

public class BasicECUInfoBean extends BasicBean {

    public static final String ECU_FORM_DATASTREAM = "ecu_form_datastream";
    public static final String ECU_FORM_DIALOG = "ecu_form_dialog";
    public static final String ECU_FORM_SPECIAL_FUNCTION = "ecu_form_special_function";
    public static final String ECU_FORM_TOP_VIEW = "ecu_form_top_view";
    /**
     * lbl and grp_name start as empty strings, so getGrp_name returns "" rather than null until it
     * is set.
     */
    private String lbl = "";
    private String id;
    private int ecuType = 0;
    private String grp_name ="";
    private List<String> ecuStrList;
    private List<String> valueList;
    /**
     * When Gson reads JSON, this field is filled from "title" or from "vitem_name". When it writes
     * JSON, the key is always "title". value and unit below follow the same pattern.
     */
    @Expose
    @SerializedName(value = "title", alternate = {"vitem_name"})
    public String title;
    @Expose
    @SerializedName(value = "value", alternate = {"vitem_val"})
    public String value;
    @Expose
    @SerializedName(value = "unit", alternate = {"vitem_unit"})
    public String unit;
    
    /**
     * 0：公里
     */
    private int odo_type;
    
    @Override
    public boolean equals(Object obj) {
        try {
            if (obj instanceof BasicECUInfoBean) {
                BasicECUInfoBean m = (BasicECUInfoBean) obj;
                // The group name must match before anything else is checked. If the other row's
                // group name is null, a NullPointerException is thrown, caught below, and the
                // result is false.
                if(!(m.getGrp_name().equals(grp_name))) {
                    return false;
                }

                // This branch needs a non-empty title here and a non-null value here, and both
                // must equal the other row's. If it fails, the ECU-string comparison can still
                // match.
                if (!(JsonUtils2.isEmpty(title)) && title.equals(m.getTitle()) && value != null && value.equals(m.getValue())) {
                    return true;
                }
                // This is the fallback for rows matched by their ECU strings. getEcuListStr
                // returns null for a missing or empty list, so such rows can only match through
                // the title branch.
                if (!(JsonUtils2.isEmpty(getEcuListStr())) && getEcuListStr().equals(m.getEcuListStr())) {
                    return true;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The strings are joined with no separator, so ["A","B"] and ["AB"] both give "AB".
     */
    public String getEcuListStr() {
        if (!(ecuStrList == null || ecuStrList.isEmpty())) {
            StringBuilder builder = new StringBuilder();
            for (String str : ecuStrList) {
                builder.append(str);
            }
            return builder.toString();
        }
        return null;
    }

    public List<String> getEcuStrList() {
        return ecuStrList;
    }

    public int getEcuType() {
        return this.ecuType;
    }

    public String getGrp_name() {
        return grp_name;
    }

    public String getId() {
        return id;
    }

    public String getLbl() {
        return lbl;
    }

    public int getOdo_type() {
        return odo_type;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    /**
     * This runs only when odo_type is 0 and the value passes the isNumeric check. For example,
     * "100" with km false becomes 62.13712, which rounds HALF_DOWN to "62 miles", while km true
     * gives "100km". Any other case returns the value unchanged, with no unit.
     */
    public String getValueAndUnit(boolean km) {
        if (odo_type == 0) {
            if (com.renvenix.x431pro.utils.StringUtils.isNumeric(value)) {
                if (!km) {
                    // 公里转换为英里
                    return new BigDecimal(value).multiply(new BigDecimal("0.6213712")).setScale(0, BigDecimal.ROUND_HALF_DOWN).longValue()+" miles";
                } else {
                    return value+"km";
                }
            }
        }
        return value;
    }

    public List<String> getValueList() {
        return valueList;
    }

    public void setEcuStrList(List<String> list) {
        this.ecuStrList = list;
    }

    public void setEcuType(int ecuType) {
        this.ecuType = ecuType;
    }

    public void setGrp_name(String grp_name) {
        this.grp_name = grp_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLbl(String lbl) {
        this.lbl = lbl;
    }

    public void setOdo_type(int odo_type) {
        this.odo_type = odo_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
    }

}
