/*
 * Holds a version string, an int type and a MenuList as data, with plain getters and setters.
 * toString nests MenuList's own output, so printing it shows the menu fields down to the list of
 * MenuModel entries, or null where a part is unset.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

public class InterfaceModel extends BaseModel{
    private String ver;
    private int type;
    private MenuList data;

    @Override
    public String toString() {
        return "InterfaceModel{" +
            "ver='" + ver + '\'' +
            ", type=" + type +
            ", data=" + data +
            '}';
    }

    public String getVer() {
        return ver;
    }

    public int getType() {
        return type;
    }

    public MenuList getData() {
        return data;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(MenuList data) {
        this.data = data;
    }
}
