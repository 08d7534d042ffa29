/*
 * Response wrapper whose data field holds the AdasProduct list, stored and returned as the same
 * reference, or null if never set.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseResponse;

import adas.AdasProduct;

import java.util.List;

public class AdasProductResponse extends BaseResponse {
    private List<AdasProduct> data;

    public List<AdasProduct> getData() {
        return data;
    }

    public void setData(List<AdasProduct> data) {
        this.data = data;
    }
}
