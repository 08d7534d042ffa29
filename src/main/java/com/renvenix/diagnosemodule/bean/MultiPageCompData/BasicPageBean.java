package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class BasicPageBean extends BasicBean {
    public static final int STDD_MCS_DOTL = 4;
    public static final int STDD_MCS_FULL = 8;
    public static final int STDD_MCS_VERL = 1;
    public static final int STDD_MCS_HORL = 2;
    private ArrayList<PageModule> arrPageModule = new ArrayList<>();
    private HashMap<Integer,BasicPageCompBean> mapCompSn2Comp;
    private String title = "";

    public ArrayList<PageModule> getArrPageModule() {
        return arrPageModule;
    }

    public HashMap<Integer,BasicPageCompBean> getMapCompSn2Comp() {
        return mapCompSn2Comp;
    }

    public String getTitle() {
        return title;
    }

    public static class PageModule implements Serializable {
        private ArrayList<Integer> arrPageCompSn = new ArrayList<>();
        private int horizontalRadios;
        private int verticalRadios;
        private int moduleAtt;

        public ArrayList<Integer> getArrPageCompSn() {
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
