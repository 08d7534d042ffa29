package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicDataStreamWithSubItemBean extends BasicDataStreamBean {
    private ArrayList<BasicDataStreamBean> arrSubItemDataStream = new ArrayList<>();

    public ArrayList<BasicDataStreamBean> getArrSubItemDataStream() {
        return arrSubItemDataStream;
    }
}
