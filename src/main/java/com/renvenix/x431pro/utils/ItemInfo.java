/*
 * Plain holder for a list item's type code, status code, display text and an optional remark. The
 * three-argument constructor leaves remark null.
 */
package com.renvenix.x431pro.utils;

public final class ItemInfo {
    public int typeCode;
    public int statusCode;
    public String text;
    public String remark;

    public ItemInfo(int type, int status, String txt) {
        typeCode = type;
        statusCode = status;
        text = txt;
    }

    public ItemInfo(int type, int status, String rk, String txt) {
        typeCode = type;
        statusCode = status;
        this.remark = "";
        this.text = txt;
    }
}
