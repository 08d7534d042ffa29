package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import android.view.View;
import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;
import java.util.HashMap;

public class BasicPageCompBean extends BasicBean {
    public View compView;
    public static final int STDD_COMPATTR_ENABLE = 1;
    public static final int STDD_COMPATTR_DISABL = 2;
    public static final int STDD_COMPATTR_CENT = 4;
    public static final int STDD_COMPCOMB_INPUT = 16;
    public static final int STDD_COMPTEXT_UPPER = 128;
    public static final int STDD_COMPKEY_HEX = 1;
    public static final int STDD_COMPFONT_BOLD = 1;
    public static final int STDD_COMPFONT_UNDL = 2;
    public static final int STDD_COMPFONT_ITAL = 4;
    public static final int STDD_COMPFONT_CENT = 8;
    public static final int STDD_COMPFONT_LEFT = 16;
    public static final int STDD_COMPFONT_RED = 32;
    public static final int STDD_COMPFONT_BLUE = 64;
    private int compType;
    private int compAttributes;
    private int horizontalSplitRadios;
    private int horizontalRadios;
    private int verticalRadios;
    private int verticalSplitRadios;
    private String content = "";
    private ArrayList<String> arrCombInput = new ArrayList<>();
    private ArrayList<String> arrTitleForList = new ArrayList<>();
    private ArrayList<ArrayList<String>> itemContent = new ArrayList<>();
    private BasicTestPlanBean testPlanBean;
    private HashMap<Integer, ArrayList<Integer>> mapFather2Child;
    private HashMap<Integer, BasicMultiPageTreeBean> mapNodeSn2treeBean;
    private int currNodeSn;
    private int currNodeSNStatus;

    public int getCompType() {
        return compType;
    }

    public int getCompAttributes() {
        return compAttributes;
    }

    public int getHorizontalSplitRadios() {
        return horizontalSplitRadios;
    }

    public int getHorizontalRadios() {
        return horizontalRadios;
    }

    public int getVerticalRadios() {
        return verticalRadios;
    }

    public int getVerticalSplitRadios() {
        return verticalSplitRadios;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getArrCombInput() {
        return arrCombInput;
    }

    public ArrayList<String> getArrTitleForList() {
        return arrTitleForList;
    }

    public ArrayList<ArrayList<String>> getItemContent() {
        return itemContent;
    }

    public BasicTestPlanBean getTestPlanBean() {
        return testPlanBean;
    }

    public HashMap<Integer, ArrayList<Integer>> getMapFather2Child() {
        return mapFather2Child;
    }

    public HashMap<Integer, BasicMultiPageTreeBean> getMapNodeSn2treeBean() {
        return mapNodeSn2treeBean;
    }

    public void setCurrNodeSn(int value) {
        this.currNodeSn = value;
    }

    public void setCurrNodeSNStatus(int value) {
        this.currNodeSNStatus = value;
    }
}
