package com.renvenix.diagnosemodule.utils;

import java.util.ArrayList;

public class DiagnoseInfo {
    private static DiagnoseInfo instance;

    public boolean isMrDiag;
    private String sysNameId;
    private String vin;
    private String year;
    private String mileage;
    private String make;
    private String model;
    private int makeType;
    private int modelType;
    private int yearType;
    private String mileageType;
    private ArrayList<DiagnoseInfo.FuncItem> funcRecord = new ArrayList<>();
    private String sysId;
    private String systemUID;
    private String subMoel;

    public static synchronized DiagnoseInfo getInstance() {
        if (instance == null) {
            instance = new DiagnoseInfo();
        }
        return instance;
    }

    public String getSysNameId() {
        return sysNameId;
    }

    public String getVin() {
        return vin;
    }

    public String getYear() {
        return year;
    }

    public String getMileage() {
        return mileage;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public int getMakeType() {
        return makeType;
    }

    public int getModelType() {
        return modelType;
    }

    public int getYearType() {
        return yearType;
    }

    public String getMileageType() {
        return mileageType;
    }

    public void setVin(String value) {
        this.vin = value;
    }

    public void setMake(String value) {
        this.make = value;
    }

    public void setModel(String value) {
        this.model = value;
    }

    public void setYear(String value) {
        this.year = value;
    }

    public ArrayList<DiagnoseInfo.FuncItem> getFuncRecord() {
        return funcRecord;
    }

    public String getSysId() {
        return sysId;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public String getSubMoel() {
        return subMoel;
    }

    public static class FuncItem {
        public String funcName;
        public int funcType;
        public int funcStatus;
        public String path;
    }
}
