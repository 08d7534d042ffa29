package com.renvenix.diagnosemodule.bean;

import com.renvenix.diagnosemodule.bean.BasicVWCodeWindowBean.BasicBitData;
import java.io.Serializable;
import java.util.ArrayList;

public class BasicVWCodeWindowBean extends BasicBean {
    private ArrayList<ArrayList<BasicBitData>> arrBitData = new ArrayList<>();
    private String content = "";
    private ArrayList<Integer> arrCodeData = new ArrayList<>();

    public ArrayList<ArrayList<BasicBitData>> getArrBitData() {
        return arrBitData;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<Integer> getArrCodeData() {
        return arrCodeData;
    }

    public static class BasicBitData implements Serializable {
        private int bitSn;
        private int bitAtt;
        private ArrayList<Integer> arrFunctionData = new ArrayList<>();
        private ArrayList<String> arrFunctionTitle = new ArrayList<>();

        public int getBitSn() {
            return bitSn;
        }

        public int getBitAtt() {
            return bitAtt;
        }

        public ArrayList<Integer> getArrFunctionData() {
            return arrFunctionData;
        }

        public ArrayList<String> getArrFunctionTitle() {
            return arrFunctionTitle;
        }
    }
}
