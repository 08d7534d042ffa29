/*
 * Response wrapper carrying the ADAS soft file beans in data, stored and returned as the same list
 * reference.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseResponse;

import java.util.ArrayList;

public class AdasSoftFileResponse extends BaseResponse {
    private ArrayList<AdasSoftFileBean> data;

    public ArrayList<AdasSoftFileBean> getData() {
        return data;
    }

    public void setData(ArrayList<AdasSoftFileBean> data) {
        this.data = data;
    }
}
