/*
 * Server response whose data is a list of DiagnoseCarInfo records.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseResponse;

import java.util.List;

public class DiagnoseCarInfoResponse extends BaseResponse {
    private List<DiagnoseCarInfo> data;

    public List<DiagnoseCarInfo> getData() {
        return data;
    }

    public void setData(List<DiagnoseCarInfo> data) {
        this.data = data;
    }
}
