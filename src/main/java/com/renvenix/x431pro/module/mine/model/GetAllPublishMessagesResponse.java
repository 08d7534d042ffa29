/*
 * Wraps a BaseResponse around a list of SysAppMessageDto messages, which the getter and setter
 * read and replace whole.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

import java.util.List;

public class GetAllPublishMessagesResponse extends BaseResponse {
    private static final long serialVersionUID = -5394747854907447074L;
    private List<SysAppMessageDto> sysAppMessageDtoList;

    @Override
    public String toString() {
        return "GetAllPublishMessagesResponse{" +
                "sysAppMessageDtoList=" + sysAppMessageDtoList +
                '}';
    }

    public List<SysAppMessageDto> getSysAppMessageDtoList() {
        return sysAppMessageDtoList;
    }

    public void setSysAppMessageDtoList(List<SysAppMessageDto> sysAppMessageDtoList) {
        this.sysAppMessageDtoList = sysAppMessageDtoList;
    }
}
