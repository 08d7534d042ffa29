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
    public static boolean TYPE_FROM_DIALOG;
    public static boolean IS_CLR_DTC_CLICK_SINGLE_SYS;
    public static DiagnoseProcessInfoUtil instance;
    public ArrayList autoDiagnoseData = new ArrayList<>();
    public ArrayList<BasicFaultCodeBean> curSysDTC = new ArrayList<>();
    public ArrayList<BasicSystemStatusBean> arSysData = new ArrayList<>();
    public EP_VehicleInfo ep_VehicleInfo;
    public ArrayList<BasicFaultCodeBean> arEP_DTC = new ArrayList<>();
    public ArrayList<AbbreviationBean> arEP_ReadyData = new ArrayList<>();
    public ArrayList<AbbreviationBean> arEP_IUPR = new ArrayList<>();
    public ArrayList<EP_FreezeBean> arEP_Freeze = new ArrayList<>();
    public boolean haveIMData;
    public String imDataType;
    public ArrayList<BasicAITHDIMData> imDataList = new ArrayList<>();
    public BasicAutoDiagnoseBean currAutoDiangnoseBean;

    public static DiagnoseProcessInfoUtil getInstance() {
        return instance;
    }

    public void clearAllSystemData() {
    }

    public void clearAutoDiagData() {
    }

    public ArrayList getAutoDiagnoseData() {
        return autoDiagnoseData;
    }

    public ArrayList<BasicFaultCodeBean> getCurSysDTC() {
        return curSysDTC;
    }

    public void clearDefaultSelected() {
    }

    public void clearEPData() {
    }

    public ArrayList<BasicSystemStatusBean> getArSysData() {
        return arSysData;
    }

    public EP_VehicleInfo getEp_VehicleInfo() {
        return ep_VehicleInfo;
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

    public boolean ISDiagnoseUIDataType(String string) {
        return false;
    }

    public BasicAutoDiagnoseBean getCurrAutoDiangnoseBean() {
        return currAutoDiangnoseBean;
    }

    public void addAutoIndex() {
    }
}
