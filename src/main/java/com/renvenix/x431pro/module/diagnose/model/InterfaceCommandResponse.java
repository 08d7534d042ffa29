/*
 * Carries a single InterfaceCommandModel as its data in a BaseResponse subclass. The data stays
 * null until setData is called.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseResponse;

public class InterfaceCommandResponse extends BaseResponse {
    private InterfaceCommandModel data;

    public InterfaceCommandModel getData() {
        return data;
    }

    public void setData(InterfaceCommandModel data) {
        this.data = data;
    }
}
