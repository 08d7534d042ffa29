/*
 * Response type that adds no fields of its own beyond BaseResponse.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

/**
 * Description  : 获取用户头像信息
 */
public class UserHeadResponse extends BaseResponse {

    private static final long serialVersionUID = -5179336194292614251L;

    public UserHeadResponse() {
        super();
    }
}
