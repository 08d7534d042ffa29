package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

public class EP_FreezeBean extends BasicBean {
    private String sysID = "";
    private String title = "";
    private String context = "";
    private String status = "";
    private ArrayList<EP_DataStreamBean> arrFreeze = new ArrayList<>();

    public String getSysID() {
        return sysID;
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<EP_DataStreamBean> getArrFreeze() {
        return arrFreeze;
    }
}
