package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;

public class MultiPageCompUtils {
    private static MultiPageCompUtils instance;

    private HashMap<Integer,BasicPageBean> arrPageBean;
    private int currPageSn;
    private boolean bKeyCode_BackOnclick;
    private int currUIPageSn;
    private byte[] htmlJsRet;
    private boolean refreshSpecify;
    private ArrayList<Integer> arrSpecifyCompRefresh = new ArrayList<>();
    private Context mContext;

    public static synchronized MultiPageCompUtils getInstance() {
        if (instance == null) {
            instance = new MultiPageCompUtils();
        }
        return instance;
    }

    public HashMap<Integer,BasicPageBean> getArrPageBean() {
        return arrPageBean;
    }

    public int getCurrPageSn() {
        return currPageSn;
    }

    public void setbKeyCode_BackOnclick(boolean value) {
        this.bKeyCode_BackOnclick = value;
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

    public void setmContext(Context value) {
        this.mContext = value;
    }
}
