package com.renvenix.diagnosemodule.bean;

public class BasicChangChengECUCfgBean extends BasicBean {
    private String vin = "";
    private String ECUCode = "";

    public String getVin() {
        return vin;
    }

    public String getECUCode() {
        return ECUCode;
    }
}
