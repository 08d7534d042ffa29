/*
 * Carries one LearnUlListInfo object as its data in a BaseResponse subclass. The data is null
 * until setData is called.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseResponse;

public class LearnUIListResponse extends BaseResponse {
    private LearnUlListInfo data;

    public LearnUlListInfo getData() {
        return data;
    }

    public void setData(LearnUlListInfo data) {
        this.data = data;
    }
}
