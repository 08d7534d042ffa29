package com.renvenix.diagnosemodule;

public class DiagnoseEdgeParameters {
    private String serialNo;

    public String getSerialNo() {
        return serialNo;
    }
}
