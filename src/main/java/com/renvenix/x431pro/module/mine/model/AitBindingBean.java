/*
 * Extends FilterResponse with a data field holding a list of AitSerialNumberBean entries, read and
 * replaced whole through getData and setData.
 */
package com.renvenix.x431pro.module.mine.model;

import java.util.List;

import app.meltetia.FilterResponse;

public class AitBindingBean extends FilterResponse {

    private List<AitSerialNumberBean> data;

    public List<AitSerialNumberBean> getData() {
        return data;
    }

    public void setData(List<AitSerialNumberBean> data) {
        this.data = data;
    }
}
