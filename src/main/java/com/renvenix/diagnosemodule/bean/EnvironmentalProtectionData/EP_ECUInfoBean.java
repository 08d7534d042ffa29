package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

public class EP_ECUInfoBean extends BasicBean {
    private ArrayList<String> arrCalID = new ArrayList<>();
    private ArrayList<String> arrCVN = new ArrayList<>();
    private String name = "";
    private String VIN = "";
    private String moduleType = "";
    private String moduleId = "";

    public ArrayList<String> getArrCalID() {
        return arrCalID;
    }

    public ArrayList<String> getArrCVN() {
        return arrCVN;
    }

    public String getName() {
        return name;
    }

    public String getVIN() {
        return VIN;
    }

    public void setModuleType(String value) {
        this.moduleType = value;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setArrCalID(ArrayList<String> value) {
        this.arrCalID = value;
    }

    public void setArrCVN(ArrayList<String> value) {
        this.arrCVN = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setModuleId(String value) {
        this.moduleId = value;
    }

    public void setVIN(String value) {
        this.VIN = value;
    }
}
