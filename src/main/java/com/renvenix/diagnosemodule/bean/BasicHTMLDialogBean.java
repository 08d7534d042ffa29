/*
 * Holds a dialog's title, an integer button type and a list of content strings. The content list
 * is final and is filled through getArrayListContext.
 */
package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicHTMLDialogBean extends BasicBean {
    private String strTitle;
    /**
     * Stays at -1 until setBtnType is called.
     */
    private int btnType = -1;
    private final ArrayList<String> arrayListContext = new ArrayList<>();

    public ArrayList<String> getArrayListContext() {
        return arrayListContext;
    }

    public int getBtnType() {
        return btnType;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    public void setStrTitle(String title) {
        this.strTitle = title;
    }
}
