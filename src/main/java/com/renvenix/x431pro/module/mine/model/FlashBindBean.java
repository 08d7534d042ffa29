package com.renvenix.x431pro.module.mine.model;

import java.util.List;

import app.net.BaseResponse;

/**
 * Adds only the list field; everything else comes from BaseResponse.
 */
public class FlashBindBean extends BaseResponse {
    /**
     * Null until setData is called, so check before iterating.
     */
    private List<FlashSeriaNumberBean> data;

    public List<FlashSeriaNumberBean> getData() {
        return data;
    }

    public void setData(List<FlashSeriaNumberBean> data) {
        this.data = data;
    }
}
