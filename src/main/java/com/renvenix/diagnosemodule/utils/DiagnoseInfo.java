package com.renvenix.diagnosemodule.utils;

import java.util.ArrayList;

public class DiagnoseInfo {
    public static DiagnoseInfo instance;
    public String sysNameId;
    public String vin;
    public String year;
    public String mileage;
    public String make;
    public String model;
    public String makeType;
    public String modelType;
    public String yearType;
    public String mileageType;
    public ArrayList<DiagnoseInfo.FuncItem> funcRecord = new ArrayList<>();
    public String sysId;
    public String systemUID;
    public String subMoel;

    public static DiagnoseInfo getInstance() {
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

    public String getMakeType() {
        return makeType;
    }

    public String getModelType() {
        return modelType;
    }

    public String getYearType() {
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
