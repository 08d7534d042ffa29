/*
 * Response object extending BaseResponse that carries one RemoteCountModel payload; toString
 * prints that payload through the model's own toString.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseResponse;

/**
 * 获取远程计数
 */

public class GetRemoteCountResponse extends BaseResponse {
    private RemoteCountModel data;

    public RemoteCountModel getData() {
        return data;
    }

    public void setData(RemoteCountModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GetRemoteCountResponse{" +
                "data=" + data +
                '}';
    }
}
