package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicInputDataBean extends BasicBean {
    private String dislodge = "";
    private int style;
    private int ctrLength;
    private int splitLength;
    private ArrayList<String> arrStrChoice = new ArrayList<>();
    private String title = "";

    public String getDislodge() {
        return dislodge;
    }

    public int getStyle() {
        return style;
    }

    public int getCtrLength() {
        return ctrLength;
    }

    public int getSplitLength() {
        return splitLength;
    }

    public ArrayList<String> getArrStrChoice() {
        return arrStrChoice;
    }

    public String getTitle() {
        return title;
    }
}
