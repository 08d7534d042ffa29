/*
 * Server response whose data is a list of DiagnoseBaseInfoListInfo entries.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseResponse;

import java.util.ArrayList;

public class DiagnoseBaseInfoListResponse extends BaseResponse {
    /**
     * Fixed serialization id, so serialized instances stay readable as long as this value does not
     * change.
     */
    private static final long serialVersionUID = -1754576191565230896L;
    private ArrayList<DiagnoseBaseInfoListInfo> data;

    public ArrayList<DiagnoseBaseInfoListInfo> getData() {
        return data;
    }

    public void setData(ArrayList<DiagnoseBaseInfoListInfo> data) {
        this.data = data;
    }
}
