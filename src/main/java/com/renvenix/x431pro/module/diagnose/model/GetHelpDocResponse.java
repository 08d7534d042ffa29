/*
 * Response object extending BaseResponse that carries one help-document payload, reached through a
 * plain getter and setter.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseResponse;

/**
 * 获取帮助文档返回数据实体类
 */

public class GetHelpDocResponse extends BaseResponse {
    /**
     * A fixed serial version keeps serialized instances compatible while the class shape stays
     * unchanged.
     */
    private static final long serialVersionUID = -1754576191565230896L;
    private GetHelpDocInfo getHelpDocResult;

    public GetHelpDocInfo getGetHelpDocResult() {
        return getHelpDocResult;
    }

    public void setGetHelpDocResult(GetHelpDocInfo getHelpDocResult) {
        this.getHelpDocResult = getHelpDocResult;
    }
}
