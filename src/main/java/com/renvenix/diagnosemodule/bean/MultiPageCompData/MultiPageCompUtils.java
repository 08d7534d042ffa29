package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiPageCompUtils {
    public static MultiPageCompUtils instance;
    public HashMap<Integer,BasicPageBean> arrPageBean;
    public int currPageSn;
    public int currUIPageSn;
    public byte[] htmlJsRet;
    public boolean refreshSpecify;
    public ArrayList<Integer> arrSpecifyCompRefresh = new ArrayList<>();

    public static MultiPageCompUtils getInstance() {
        return instance;
    }

    public HashMap<Integer,BasicPageBean> getArrPageBean() {
        return arrPageBean;
    }

    public int getCurrPageSn() {
        return currPageSn;
    }

    public void setbKeyCode_BackOnclick(boolean value) {
    }

    public void setCurrUIPageSn(int value) {
        this.currUIPageSn = value;
    }

    public void setHtmlJsRet(byte[] value) {
        this.htmlJsRet = value;
    }

    public boolean isRefreshSpecify() {
        return refreshSpecify;
    }

    public ArrayList<Integer> getArrSpecifyCompRefresh() {
        return arrSpecifyCompRefresh;
    }
}
