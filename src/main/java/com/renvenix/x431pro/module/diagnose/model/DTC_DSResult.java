/*
 * A BaseResponse carrying a list of BasicDataStreamBean items in arrDS; the setter stores the list
 * reference it is given and the getter returns it, with no null check.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import app.net.BaseResponse;

import java.util.List;

public class DTC_DSResult extends BaseResponse {
    private List<BasicDataStreamBean> arrDS;

    public List<BasicDataStreamBean> getArrDS() {
        return arrDS;
    }

    public void setArrDS(List<BasicDataStreamBean> arrDS) {
        this.arrDS = arrDS;
    }
}
