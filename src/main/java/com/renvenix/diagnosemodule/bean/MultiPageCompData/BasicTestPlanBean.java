package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import java.util.ArrayList;

public class BasicTestPlanBean extends BasicBean {
    private ArrayList<String> arrTitle = new ArrayList<>();
    private ArrayList<ArrayList<String>> arrItem = new ArrayList<>();
    private ArrayList<ArrayList<BasicSystemStatusBean>> arrItemSys = new ArrayList<>();
    private ArrayList<ArrayList<BasicButtonBean>> arrItemBtn = new ArrayList<>();

    public ArrayList<String> getArrTitle() {
        return arrTitle;
    }

    public ArrayList<ArrayList<String>> getArrItem() {
        return arrItem;
    }

    public ArrayList<ArrayList<BasicSystemStatusBean>> getArrItemSys() {
        return arrItemSys;
    }

    public ArrayList<ArrayList<BasicButtonBean>> getArrItemBtn() {
        return arrItemBtn;
    }
}
