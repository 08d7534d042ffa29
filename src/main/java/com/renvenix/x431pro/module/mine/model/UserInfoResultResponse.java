package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

/** Stand-in for the reply of the serial-number owner query: the account's user name and cc. */
public class UserInfoResultResponse extends BaseResponse {

    private String userName;
    private String cc;

    public String getUserName() {
        return userName;
    }

    public String getCc() {
        return cc;
    }
}
