/*
 * Holds four String fields with plain getters and setters, and implements Serializable directly
 * rather than extending BaseModel. The same four field names appear in InterfaceCommandModel,
 * where the two order fields are ints. Here they are text, so a caller moving values between the
 * two classes must parse them and handle null or non-numeric input.
 */
package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

public class LearnUlListInfo implements Serializable {
    private String select_item_order;
    private String select_button_order;
    private String input_default_value;
    private String select_default_item;

    public String getSelect_item_order() {
        return select_item_order;
    }

    public String getSelect_button_order() {
        return select_button_order;
    }

    public String getInput_default_value() {
        return input_default_value;
    }

    public String getSelect_default_item() {
        return select_default_item;
    }

    public void setSelect_item_order(String select_item_order) {
        this.select_item_order = select_item_order;
    }

    public void setSelect_button_order(String select_button_order) {
        this.select_button_order = select_button_order;
    }

    public void setInput_default_value(String input_default_value) {
        this.input_default_value = input_default_value;
    }

    public void setSelect_default_item(String select_default_item) {
        this.select_default_item = select_default_item;
    }
}
