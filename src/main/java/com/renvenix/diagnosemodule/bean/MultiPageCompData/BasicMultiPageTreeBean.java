package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicMultiPageTreeBean extends BasicBean {
    public static final int STDD_CTREE_DISAB = 1;
    public static final int STDD_CTREE_DYNM = 2;
    public static final int STDD_CTREE_HELP = 4;
    public static final int STDD_CTREE_CHLD = 8;
    private String text = "";
    private int textAttribute;
    private int nodeAttribute;
    private boolean ifExpand;

    public String getText() {
        return text;
    }

    public int getTextAttribute() {
        return textAttribute;
    }

    public int getNodeAttribute() {
        return nodeAttribute;
    }

    public boolean isIfExpand() {
        return ifExpand;
    }

    public void setIfExpand(boolean value) {
        this.ifExpand = value;
    }
}
