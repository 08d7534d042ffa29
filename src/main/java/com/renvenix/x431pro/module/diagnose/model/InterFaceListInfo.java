/*
 * Holds one entry of interface list data as eight String fields. Each field has a plain getter and
 * setter with no checks, so every field stays null until its setter is called. Any text, including
 * empty or non-numeric text, is kept as given. toString prints all eight fields in declaration
 * order with quotes around each value, so an unset field shows as 'null'.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

public class InterFaceListInfo extends BaseModel{
    private String selected_order;
    private String button_order;
    private String next_order;
    private String back_order;
    private String interface_data;
    /**
     * Like the other fields, this is stored only as text. Callers that want a numeric value must
     * parse it themselves and deal with null or malformed text.
     */
    private String frame_num;
    private String command_num;
    /**
     * This is a String rather than a boolean, so any value can be stored, and no code here decides
     * which text means true.
     */
    private String is_loop;


    @Override
    public String toString() {
        return "InterFaceListInfo{" +
            "selected_order='" + selected_order + '\'' +
            ", button_order='" + button_order + '\'' +
            ", next_order='" + next_order + '\'' +
            ", back_order='" + back_order + '\'' +
            ", interface_data='" + interface_data + '\'' +
            ", frame_num='" + frame_num + '\'' +
            ", command_num='" + command_num + '\'' +
            ", is_loop='" + is_loop + '\'' +
            '}';
    }

    public String getSelected_order() {
        return selected_order;
    }

    public String getButton_order() {
        return button_order;
    }

    public String getNext_order() {
        return next_order;
    }

    public String getBack_order() {
        return back_order;
    }

    public String getInterface_data() {
        return interface_data;
    }

    public String getFrame_num() {
        return frame_num;
    }

    public String getCommand_num() {
        return command_num;
    }

    public String getIs_loop() {
        return is_loop;
    }

    public void setSelected_order(String selected_order) {
        this.selected_order = selected_order;
    }

    public void setButton_order(String button_order) {
        this.button_order = button_order;
    }

    public void setNext_order(String next_order) {
        this.next_order = next_order;
    }

    public void setBack_order(String back_order) {
        this.back_order = back_order;
    }

    public void setInterface_data(String interface_data) {
        this.interface_data = interface_data;
    }

    public void setFrame_num(String frame_num) {
        this.frame_num = frame_num;
    }

    public void setCommand_num(String command_num) {
        this.command_num = command_num;
    }

    public void setIs_loop(String is_loop) {
        this.is_loop = is_loop;
    }
}
