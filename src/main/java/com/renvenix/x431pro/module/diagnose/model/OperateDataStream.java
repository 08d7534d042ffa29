package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import java.io.Serializable;
import java.util.ArrayList;

public class OperateDataStream implements Serializable {
    private String operate_time = "";
    private String operate_path = "";
    private ArrayList<BasicDataStreamBean> dataStreamList = new ArrayList<>();

    public String getOperate_time() {
        return operate_time;
    }

    public String getOperate_path() {
        return operate_path;
    }

    public ArrayList<BasicDataStreamBean> getDataStreamList() {
        return dataStreamList;
    }
}
