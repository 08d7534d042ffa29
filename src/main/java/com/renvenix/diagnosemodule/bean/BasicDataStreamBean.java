package com.renvenix.diagnosemodule.bean;

public class BasicDataStreamBean extends BasicBean {
    public static int currconversionType;
    private String title = "";
    private String unit = "";
    private String value = "";
    private boolean bGrapValidDataFor94Type;
    private Double dbValue;
    private String srcStandardValue = "";
    private String translation_title = "";
    private String valuestatus = "";
    private String standardvalue = "";
    private int sn;
    private String id = "";
    private int conversion;
    private String srcValue = "";
    private String srcUnit = "";
    private String ds_lbl = "";

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public boolean isbGrapValidDataFor94Type() {
        return bGrapValidDataFor94Type;
    }

    public Double getDbValue() {
        return dbValue;
    }

    public void setDbValue(Double value) {
        this.dbValue = value;
    }

    public String getSrcStandardValue() {
        return srcStandardValue;
    }

    public String getTranslation_title() {
        return translation_title;
    }

    public String getValuestatus() {
        return valuestatus;
    }

    public String getStandardvalue() {
        return standardvalue;
    }

    public int getSn() {
        return sn;
    }

    public void setId(String value) {
        this.id = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUnit(String value) {
        this.unit = value;
    }

    public void setConversion(int value) {
        this.conversion = value;
    }

    public String getId() {
        return id;
    }

    public String getSrcValue() {
        return srcValue;
    }

    public String getSrcUnit() {
        return srcUnit;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getDs_lbl() {
        return ds_lbl;
    }

    public void setSn(int value) {
        this.sn = value;
    }

    public void setStandardvalue(String value) {
        this.standardvalue = value;
    }

    public void setValuestatus(String value) {
        this.valuestatus = value;
    }
}
