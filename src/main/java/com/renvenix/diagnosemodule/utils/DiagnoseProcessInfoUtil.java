package com.renvenix.diagnosemodule.utils;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicAutoDiagnoseBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import java.util.ArrayList;

public class DiagnoseProcessInfoUtil {
    private static DiagnoseProcessInfoUtil instance;

    public static final int TYPE_FROM_DIALOG = 0;
    public static boolean IS_CLR_DTC_CLICK_SINGLE_SYS;
    private ArrayList<BasicAutoDiagnoseBean> autoDiagnoseData = new ArrayList<>();
    private ArrayList<BasicFaultCodeBean> curSysDTC = new ArrayList<>();
    private ArrayList<BasicSystemStatusBean> arSysData = new ArrayList<>();
    private EP_VehicleInfo ep_VehicleInfo;
    private ArrayList<BasicFaultCodeBean> arEP_DTC = new ArrayList<>();
    private ArrayList<AbbreviationBean> arEP_ReadyData = new ArrayList<>();
    private ArrayList<AbbreviationBean> arEP_IUPR = new ArrayList<>();
    private ArrayList<EP_FreezeBean> arEP_Freeze = new ArrayList<>();
    private boolean haveIMData;
    private String imDataType;
    private ArrayList<BasicAITHDIMData> imDataList = new ArrayList<>();
    private BasicAutoDiagnoseBean currAutoDiangnoseBean;

    public static synchronized DiagnoseProcessInfoUtil getInstance() {
        if (instance == null) {
            instance = new DiagnoseProcessInfoUtil();
        }
        return instance;
    }

    public void clearAllSystemData() {
        arSysData.clear();
        curSysDTC.clear();
        imDataList.clear();
        haveIMData = false;
        imDataType = null;
        clearEPData();
    }

    public void clearAutoDiagData() {
        autoDiagnoseData.clear();
        autoIndex = 0;
        currAutoDiangnoseBean = null;
    }

    public ArrayList<BasicAutoDiagnoseBean> getAutoDiagnoseData() {
        return autoDiagnoseData;
    }

    public ArrayList<BasicFaultCodeBean> getCurSysDTC() {
        return curSysDTC;
    }

    public void clearDefaultSelected() {
        for (BasicSystemStatusBean system : arSysData) {
            system.getSelectDataStreamInfoList().clear();
        }
    }

    public void clearEPData() {
        ep_VehicleInfo = null;
        arEP_DTC.clear();
        arEP_ReadyData.clear();
        arEP_IUPR.clear();
        arEP_Freeze.clear();
    }

    public ArrayList<BasicSystemStatusBean> getArSysData() {
        return arSysData;
    }

    public EP_VehicleInfo getEp_VehicleInfo() {
        return ep_VehicleInfo;
    }

    public void setEp_VehicleInfo(EP_VehicleInfo vehicleInfo) {
        ep_VehicleInfo = vehicleInfo;
    }

    public ArrayList<BasicFaultCodeBean> getArEP_DTC() {
        return arEP_DTC;
    }

    public ArrayList<AbbreviationBean> getArEP_ReadyData() {
        return arEP_ReadyData;
    }

    public ArrayList<AbbreviationBean> getArEP_IUPR() {
        return arEP_IUPR;
    }

    public ArrayList<EP_FreezeBean> getArEP_Freeze() {
        return arEP_Freeze;
    }

    public boolean isHaveIMData() {
        return haveIMData;
    }

    public String getImDataType() {
        return imDataType;
    }

    public ArrayList<BasicAITHDIMData> getImDataList() {
        return imDataList;
    }

    public boolean ISDiagnoseUIDataType(String type) {
        if (currAutoDiangnoseBean == null && autoIndex < autoDiagnoseData.size()) {
            currAutoDiangnoseBean = autoDiagnoseData.get(autoIndex);
        }
        return currAutoDiangnoseBean != null && type.equals(currAutoDiangnoseBean.getDataType());
    }

    public BasicAutoDiagnoseBean getCurrAutoDiangnoseBean() {
        return currAutoDiangnoseBean;
    }

    public void addAutoIndex() {
        autoIndex++;
        currAutoDiangnoseBean = autoIndex < autoDiagnoseData.size() ? autoDiagnoseData.get(autoIndex) : null;
    }

    private int autoIndex;
}
