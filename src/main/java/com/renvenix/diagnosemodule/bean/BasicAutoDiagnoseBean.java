/*
 * Carries one auto-pairing entry as plain fields on top of BasicBean's JSON text, type and
 * version. It also declares string constants for function identifiers and type codes, and keeps a
 * list of strings that is read and filled through one getter.
 */
package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * 自动对码信息Bean
 */
public class BasicAutoDiagnoseBean extends BasicBean {

	public static final String FUN_TOP_VIEW_ONE_CLICK_CLEAR_DTC  = "APP_clear_code";   // 一键清除故障码
	public static final String FUN_TOP_VIEW_ALL_SYS_SCAN = "APP_mul_cha_scan";  //"全系统扫描",

	public static final String TYPE_MENU = "300"; // 菜单类型--扫描到菜单
	public static final String TYPE_SPECFUN = "1100";//"特殊功能",
	public static final String TYPE_TOPVIEW = "3000_115"; //对码界面不需要对码，直接跳转
	/**
	 * Has no setter and is created with the object, so entries are added and read through the
	 * reference that getArrStrSameType returns.
	 */
	private ArrayList<String> arrStrSameType=new ArrayList<String>();

	private String dataType;//     CAR_MOD
	private String dataID;   // 标识号
	private String txt;      // DENSO
	private String datasubType;  // M
	private String parentID;
	/**
	 * Stays -1 until setCurrLevel stores a level, so a bean that is never assigned a level reports
	 * -1.
	 */
	private int currLevel = -1;
	private long txt_Type;
	/**
	 * Stays 0 until setFunType is called.
	 */
	private int funType = 0;// 特殊功能分类

	/**
	 * Returns the live list rather than a copy, so changes made by the caller show up in this
	 * bean.
	 */
	public ArrayList<String> getArrStrSameType() {
        return arrStrSameType;
    }

    public int getCurrLevel() {
        return currLevel;
    }

    public String getDataID() {
        return dataID;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDatasubType() {
        return datasubType;
    }

    public int getFunType() {
        return funType;
    }

    public String getParentID() {
        return parentID;
    }

    public String getTxt() {
        return txt;
    }

    public long getTxt_Type() {
        return txt_Type;
    }

    public void setCurrLevel(int currLevel) {
        this.currLevel = currLevel;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDatasubType(String datasubType) {
        this.datasubType = datasubType;
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setTxt_Type(long txt_Type) {
        this.txt_Type = txt_Type;
    }
}
