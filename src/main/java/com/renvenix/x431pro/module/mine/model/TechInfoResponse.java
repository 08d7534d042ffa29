/*
 * Response type whose payload is a single PersonImformationModel, carried in data next to whatever
 * BaseResponse provides.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

/**
 * 服务器返回用户信息的Bean
 */
public class TechInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 2230884517309528885L;
    /**
     * Null until set.
     */
    private PersonImformationModel data;

    public TechInfoResponse() {
        super();
    }

    public PersonImformationModel getData() {
        return data;
    }

    public void setData(PersonImformationModel data) {
        this.data = data;
    }
}
