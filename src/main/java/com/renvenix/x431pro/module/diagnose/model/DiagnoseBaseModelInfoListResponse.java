/*
 * Server response whose data is a list of DiagnoseBaseModelInfoList groups, one for each car
 * model.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseResponse;

import java.util.ArrayList;

public class DiagnoseBaseModelInfoListResponse extends BaseResponse {
    private ArrayList<DiagnoseBaseModelInfoList> data;

    public ArrayList<DiagnoseBaseModelInfoList> getData() {
        return data;
    }

    public void setData(ArrayList<DiagnoseBaseModelInfoList> data) {
        this.data = data;
    }
}
