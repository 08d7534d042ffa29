package com.renvenix.diagnosemodule;

public class DiagnoseEdgeParameters {
    public String serialNo;

    public String getSerialNo() {
        return serialNo;
    }
}
