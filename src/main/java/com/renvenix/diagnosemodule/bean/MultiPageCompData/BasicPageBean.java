package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;
import java.util.HashMap;

public class BasicPageBean extends BasicBean {
    public static final String STDD_MCS_DOTL = "STDD_MCS_DOTL";
    public static final String STDD_MCS_FULL = "STDD_MCS_FULL";
    public static final String STDD_MCS_VERL = "STDD_MCS_VERL";
    public static final String STDD_MCS_HORL = "STDD_MCS_HORL";
    private ArrayList arrPageModule = new ArrayList<>();
    private HashMap<Integer,BasicPageCompBean> mapCompSn2Comp;
    private String title = "";

    public ArrayList getArrPageModule() {
        return arrPageModule;
    }

    public HashMap<Integer,BasicPageCompBean> getMapCompSn2Comp() {
        return mapCompSn2Comp;
    }

    public String getTitle() {
        return title;
    }

    public static class PageModule {
        private static ArrayList arrPageCompSn = new ArrayList<>();
        private int horizontalRadios;
        private int verticalRadios;
        private int moduleAtt;

        public static ArrayList getArrPageCompSn() {
            return arrPageCompSn;
        }

        public int getHorizontalRadios() {
            return horizontalRadios;
        }

        public int getVerticalRadios() {
            return verticalRadios;
        }

        public int getModuleAtt() {
            return moduleAtt;
        }
    }
}
