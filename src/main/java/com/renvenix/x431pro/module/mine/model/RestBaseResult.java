/*
 * Extends BaseResponse with a list of GuideHistoryVO entries. setData keeps the caller's list
 * reference, and getData returns null until it is set.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

import java.util.List;

public class RestBaseResult extends BaseResponse {
    private static final long serialVersionUID = -2407217813289095599L;
    private List<GuideHistoryVO> data;

    public List<GuideHistoryVO> getData() {
        return data;
    }

    public void setData(List<GuideHistoryVO> data) {
        this.data = data;
    }
}
