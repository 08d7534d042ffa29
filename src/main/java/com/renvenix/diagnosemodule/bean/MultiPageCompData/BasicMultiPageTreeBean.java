package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicMultiPageTreeBean extends BasicBean {
    public static final String STDD_CTREE_DISAB = "STDD_CTREE_DISAB";
    public static final String STDD_CTREE_DYNM = "STDD_CTREE_DYNM";
    public static final String STDD_CTREE_HELP = "STDD_CTREE_HELP";
    public static final String STDD_CTREE_CHLD = "STDD_CTREE_CHLD";
    private String text = "";
    private int textAttribute;
    private String nodeAttribute = "";
    private boolean ifExpand;

    public String getText() {
        return text;
    }

    public int getTextAttribute() {
        return textAttribute;
    }

    public String getNodeAttribute() {
        return nodeAttribute;
    }

    public boolean isIfExpand() {
        return ifExpand;
    }

    public void setIfExpand(boolean value) {
        this.ifExpand = value;
    }
}
