/*
 * Describes one row that is either a serial-number entry or a function entry, chosen by the int
 * type being TYPE_SERIAL_NUMBER or TYPE_FUNCTION. functionCode can hold one of the FUN_ string
 * keys, though nothing enforces that. A new row starts visible and expanded, with empty text and
 * functionCode and a null serialNumber. The fluent methods route through the setters and return
 * this, so a row can be built in one chained expression.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseModel;

import app.bean.SerialInfo;

/**
 * 序列号和功能码二合一器
 */
public class SerialNoWrap extends BaseModel {

    /**
     * toString leaves out visible and expand, so two rows that print the same can still differ in
     * those flags.
     */
    @Override
    public String toString() {
        return "SerialNoWrap{" +
                "type='" + type + '\'' +
                ", serialNumber=" + serialNumber +
                ", text='" + text + '\'' +
                ", functionCode='" + functionCode + '\'' +
                '}';
    }

    /**
     * A fresh instance's type is the int default 0, which equals TYPE_SERIAL_NUMBER.
     */
    public static final int TYPE_SERIAL_NUMBER = 0;
    public static final int TYPE_FUNCTION = 1;

    public static final String FUN_CUR_SERIAL_NUMBER = "fun_cur_serial_number";
    public static final String FUN_UNCUR_SERIAL_NUMBER = "fun_uncur_serial_number";
    public static final String FUN_ACTIVE_SERIAL_NUM = "fun_active_serial_number";
    public static final String FUN_MY_SERIAL_NUM = "fun_my_serial_number";
    public static final String FUN_OTHER_SERIAL_NUM = "fun_other_serial_number";

    public static final String FUN_MY_HEAVY_SERIAL_NUM = "fun_my_heavy_serial_number";
    public static final String FUN_OTHER_HEAVY_SERIAL_NUM = "fun_other_heavy_serial_number";

    public static final String FUN_MY_CAR_AND_HEAVY_SERIAL_NUM = "fun_my_car_and_heavy_serial_number";
    public static final String FUN_OTHER_CAR_AND_HEAVY_SERIAL_NUM = "fun_other_car_and_heavy_serial_number";

    public static final String FUN_AIT_EQUIPMENT = "fun_ait_equipment";

    private int type;
    private SerialInfo serialNumber;
    private boolean visible = true;
    private String text = "";
    private String functionCode = "";

    private boolean expand = true;

    public SerialNoWrap() {

    }

    /**
     * this() adds nothing beyond the field initializers, which run anyway. The type argument is
     * stored unchecked, so values other than 0 or 1 are accepted.
     */
    public SerialNoWrap(int type) {
        this();
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SerialInfo getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(SerialInfo serialNumber) {
        this.serialNumber = serialNumber;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    /**
     * For example, new SerialNoWrap(TYPE_FUNCTION).functionCode(FUN_MY_SERIAL_NUM) yields type 1
     * with that key. Because each call goes through its setter, a subclass that overrides a setter
     * also changes the chained form.
     */
    public SerialNoWrap visible(boolean visible) {
        setVisible(visible);
        return this;
    }

    public SerialNoWrap type(int type) {
        setType(type);
        return this;
    }

    public SerialNoWrap text(String text) {
        setText(text);
        return this;
    }

    public SerialNoWrap functionCode(String functionCode) {
        setFunctionCode(functionCode);
        return this;
    }

    public SerialNoWrap serialNumber(SerialInfo serialNumber) {
        setSerialNumber(serialNumber);
        return this;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
