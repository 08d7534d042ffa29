/*
 * Holds one command record: a nested InterfaceModel plus text and int fields, each with a plain
 * getter and setter. Nothing is validated or copied. getInterface_json returns the stored
 * InterfaceModel itself, so changes made through it show up in this object. toString builds its
 * text from interface_json's own toString, which in turn includes its MenuList, and a null
 * interface_json prints as null.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

public class InterfaceCommandModel extends BaseModel{
    private InterfaceModel interface_json;
    private String system_info;
    /**
     * These two fields are ints, unlike the others, so an unset value reads as 0 rather than null.
     * Code cannot tell a 0 set on purpose from one that was never set.
     */
    private int select_item_order;
    private int select_button_order;
    private String input_default_value;
    private String select_default_item;


    @Override
    public String toString() {
        return "InterfaceCommandModel{" +
            "interface_json=" + interface_json +
            ", system_info='" + system_info + '\'' +
            ", select_item_order=" + select_item_order +
            ", select_button_order=" + select_button_order +
            ", input_default_value='" + input_default_value + '\'' +
            ", select_default_item='" + select_default_item + '\'' +
            '}';
    }

    public InterfaceModel getInterface_json() {
        return interface_json;
    }

    public String getSystem_info() {
        return system_info;
    }

    public int getSelect_item_order() {
        return select_item_order;
    }

    public int getSelect_button_order() {
        return select_button_order;
    }

    public String getInput_default_value() {
        return input_default_value;
    }

    public String getSelect_default_item() {
        return select_default_item;
    }

    public void setInterface_json(InterfaceModel interface_json) {
        this.interface_json = interface_json;
    }

    public void setSystem_info(String system_info) {
        this.system_info = system_info;
    }

    public void setSelect_item_order(int select_item_order) {
        this.select_item_order = select_item_order;
    }

    public void setSelect_button_order(int select_button_order) {
        this.select_button_order = select_button_order;
    }

    public void setInput_default_value(String input_default_value) {
        this.input_default_value = input_default_value;
    }

    public void setSelect_default_item(String select_default_item) {
        this.select_default_item = select_default_item;
    }
}
