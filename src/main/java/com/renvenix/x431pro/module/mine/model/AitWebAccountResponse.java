package com.renvenix.x431pro.module.mine.model;

import app.meltetia.FilterResponse;

public class AitWebAccountResponse extends FilterResponse {


    /**
     * Holds a single account object, unlike AitBindingBean, which holds a list. It is null until
     * set.
     */
    private AitWebAccountInfo data;

    public AitWebAccountInfo getData() {
        return data;
    }

    public void setData(AitWebAccountInfo data) {
        this.data = data;
    }
}
