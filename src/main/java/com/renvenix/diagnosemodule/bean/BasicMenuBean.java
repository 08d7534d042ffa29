package com.renvenix.diagnosemodule.bean;

public class BasicMenuBean extends BasicBean {
    private String title = "";
    private int pos;
    private String hasHelp = "";
    private String hadChoiced = "";
    private String id = "";

    public String getTitle() {
        return title;
    }

    public int getPos() {
        return pos;
    }

    public String getHasHelp() {
        return hasHelp;
    }

    public String getHadChoiced() {
        return hadChoiced;
    }

    public String getId() {
        return id;
    }

    public void setPos(int value) {
        this.pos = value;
    }

    public void setId(String value) {
        this.id = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setHasHelp(String value) {
        this.hasHelp = value;
    }
}
