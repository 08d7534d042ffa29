package com.renvenix.diagnosemodule.bean.VinListData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicSoftEnterBean extends BasicBean {
    private String softId = "";
    private String versionNo = "";
    private String GGPName1 = "";
    private String GGPName2 = "";
    private String language = "";
    private String reserve = "";

    public String getSoftId() {
        return softId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getGGPName1() {
        return GGPName1;
    }

    public String getGGPName2() {
        return GGPName2;
    }

    public String getLanguage() {
        return language;
    }

    public String getReserve() {
        return reserve;
    }
}
