/*
 * Holds three int fields and a list of MenuModel entries, with plain getters and setters. The ints
 * read 0 when unset. getMenudata returns the stored list itself, so callers who edit it change
 * this object, and the list is null until setMenudata runs.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

import java.util.List;

public class MenuList extends BaseModel{
    private int ui_type;
    private int item;
    private int normal;
    private List<MenuModel> menudata;

    @Override
    public String toString() {
        return "MenuList{" +
            "ui_type=" + ui_type +
            ", item=" + item +
            ", normal=" + normal +
            ", menudata=" + menudata +
            '}';
    }

    public int getItem() {
        return item;
    }

    public int getNormal() {
        return normal;
    }

    public int getUi_type() {
        return ui_type;
    }

    public List<MenuModel> getMenudata() {
        return menudata;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public void setUi_type(int ui_type) {
        this.ui_type = ui_type;
    }

    public void setMenudata(List<MenuModel> menudata) {
        this.menudata = menudata;
    }
}
