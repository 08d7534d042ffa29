package com.renvenix.x431pro.module.mine.model;

import app.net.BaseModel;

/** Stand-in for one product (device) of the user's product list: its serial number and QR-code support. */
public class ProductDTO extends BaseModel {

    private String serialNo;
    /** 1 when the product can be bound by QR code. */
    private int supportQrcode;

    public String getSerialNo() {
        return serialNo;
    }

    public int getSupportQrcode() {
        return supportQrcode;
    }
}
