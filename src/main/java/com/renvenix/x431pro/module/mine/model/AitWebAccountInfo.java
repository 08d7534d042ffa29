package com.renvenix.x431pro.module.mine.model;

import app.net.BaseModel;

/**
 * The AIT web account bound to a user.
 */
public class AitWebAccountInfo extends BaseModel {
    private String user_name;

    public String getUser_name() {
        return user_name;
    }
}
