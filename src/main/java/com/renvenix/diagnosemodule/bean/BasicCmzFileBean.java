/*
 * Groups BasicCmzFileLabelBean entries under a title and an integer sub-type, on top of BasicBean.
 */
package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicCmzFileBean extends BasicBean {

	/**
	 * Final with no setter: labels are added through the list that getArrFileLabel returns.
	 */
	private final ArrayList<BasicCmzFileLabelBean> arrFileLabel = new ArrayList<BasicCmzFileLabelBean>();
	private int subType;
	private String title;

	public ArrayList<BasicCmzFileLabelBean> getArrFileLabel() {
        return arrFileLabel;
    }

    public int getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }

    public void setSubType(int sub_type) {
        this.subType = sub_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
