/*
 * Wraps a single SelectDataFlowListInfo as the data payload on top of BaseResponse; data stays
 * null until set.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseResponse;

/**
 * 选择码流响应
 */
public class SelectDataFlowListResponse extends BaseResponse {
    private SelectDataFlowListInfo data;

    public SelectDataFlowListInfo getData() {
        return data;
    }

    public void setData(SelectDataFlowListInfo data) {
        this.data = data;
    }
}
