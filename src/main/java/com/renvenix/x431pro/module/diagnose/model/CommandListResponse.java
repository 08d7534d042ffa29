/*
 * A BaseResponse whose data field holds one CommandListInfo; the serialVersionUID fixes the
 * serialized version for this subclass.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseResponse;

public class CommandListResponse extends BaseResponse {

    private static final long serialVersionUID = -1754576191565230896L;

    private CommandListInfo data;

    public CommandListInfo getData() {
        return data;
    }

    public void setData(CommandListInfo data) {
        this.data = data;
    }
}
