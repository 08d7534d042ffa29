package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import android.view.View;
import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;
import java.util.HashMap;

public class BasicPageCompBean extends BasicBean {
    public View compView;
    public static final String STDD_COMPATTR_ENABLE = "STDD_COMPATTR_ENABLE";
    public static final String STDD_COMPATTR_DISABL = "STDD_COMPATTR_DISABL";
    public static final String STDD_COMPATTR_CENT = "STDD_COMPATTR_CENT";
    public static final String STDD_COMPCOMB_INPUT = "STDD_COMPCOMB_INPUT";
    public static final String STDD_COMPTEXT_UPPER = "STDD_COMPTEXT_UPPER";
    public static int STDD_COMPKEY_HEX;
    public static int STDD_COMPFONT_BOLD;
    public static int STDD_COMPFONT_UNDL;
    public static int STDD_COMPFONT_ITAL;
    public static int STDD_COMPFONT_CENT;
    public static int STDD_COMPFONT_LEFT;
    public static int STDD_COMPFONT_RED;
    public static int STDD_COMPFONT_BLUE;
    private int compType;
    private int compAttributes;
    private int horizontalSplitRadios;
    private String horizontalRadios = "";
    private String verticalRadios = "";
    private String verticalSplitRadios = "";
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

    public String getHorizontalRadios() {
        return horizontalRadios;
    }

    public String getVerticalRadios() {
        return verticalRadios;
    }

    public String getVerticalSplitRadios() {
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
