/*
 * Wraps a list of LearnSpecialDataInfo entries in a BaseResponse subclass. getData returns the
 * stored ArrayList itself, which is null until setData runs.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseResponse;

import java.util.ArrayList;

public class LearnSpecialDataInfoResponse extends BaseResponse {
    private ArrayList<LearnSpecialDataInfo> data;

    public ArrayList<LearnSpecialDataInfo> getData() {
        return data;
    }

    public void setData(ArrayList<LearnSpecialDataInfo> data) {
        this.data = data;
    }
}
