package com.renvenix.diagnosemodule.bean.SysListTopViewData;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import java.util.ArrayList;

public class SysListTopViewUtils {
    public static boolean UIShowType_ScannEnd;
    public static boolean UIShowType_CurrScanning;
    public static boolean UIShowType_ScannDTCEND;
    public static int SLTOP_CONT;
    public static String Ret_IN_SCANNING_PAUSE;
    public static int UIShowType_SelectItem;
    public static boolean SS_SCAN_SELECT;
    public static boolean SS_SCAN_ALL;
    public static boolean isHeavyDuty;
    public static String Ret_IN_SCANNING_BACKUP;
    public static int SLTOP_OCD;
    public static String Ret_IN_SCANNING_STOP;
    public static boolean SS_TCODE_FRZ;
    public static boolean SS_TCODE_RDS;
    public static int SS_TCODE_RPG;
    public static SysListTopViewUtils instance;
    public int systemScanStyle;
    public String btnClickedInScanning;
    public int currentFuncItem;
    public ArrayList<BasicSysListTopSystemInfoBean> arrSysListTopSystemInfo = new ArrayList<>();
    public int scanModuleButtonType;
    public ArrayList<String> arrTitle = new ArrayList<>();
    public ArrayList<Integer> arrSystemType = new ArrayList<>();
    public boolean showSystemTopView;
    public String currScanSn;
    public String sumScanSystemNumber;
    public int scanedBtnType;
    public ArrayList<BasicSystemStatusBean> aiRepSysInfo = new ArrayList<>();
    public boolean DSSelDSFromJson;
    public boolean onLineDTCWithJson;
    public boolean dtcFromType115;
    public String btnTypeInSystemDTC;
    public String jsondata9B10;
    public String softID_DTC_DS;
    public Object dtcForDataStream;
    public String strAddInfo_DTC_DS;

    public static SysListTopViewUtils getInstance() {
        return instance;
    }

    public void setSystemScanStyle(int value) {
        this.systemScanStyle = value;
    }

    public void setBtnClickedInScanning(String value) {
        this.btnClickedInScanning = value;
    }

    public int getSystemScanStyle() {
        return systemScanStyle;
    }

    public int getCurrentFuncItem() {
        return currentFuncItem;
    }

    public ArrayList<BasicSysListTopSystemInfoBean> getArrSysListTopSystemInfo() {
        return arrSysListTopSystemInfo;
    }

    public int getScanModuleButtonType() {
        return scanModuleButtonType;
    }

    public ArrayList<String> getArrTitle() {
        return arrTitle;
    }

    public ArrayList<Integer> getArrSystemType() {
        return arrSystemType;
    }

    public void setShowSystemTopView(boolean value) {
        this.showSystemTopView = value;
    }

    public String getCurrScanSn() {
        return currScanSn;
    }

    public String getSumScanSystemNumber() {
        return sumScanSystemNumber;
    }

    public int getScanedBtnType() {
        return scanedBtnType;
    }

    public void setCurrentFuncItem(int value) {
        this.currentFuncItem = value;
    }

    public ArrayList<BasicSystemStatusBean> getAiRepSysInfo() {
        return aiRepSysInfo;
    }

    public void retAIDTCREPAIR(Integer integer) {
    }

    public void retJsonWithCodeModeSubType(int arg0, String arg1, String arg2) {
    }

    public boolean isDSSelDSFromJson() {
        return DSSelDSFromJson;
    }

    public void retDiagKeyBack() {
    }

    public void retSigSysDSChoice(ArrayList<Integer> arrayList) {
    }

    public void setDSSelDSFromJson(boolean value) {
        this.DSSelDSFromJson = value;
    }

    public boolean isOnLineDTCWithJson() {
        return onLineDTCWithJson;
    }

    public boolean isDtcFromType115() {
        return dtcFromType115;
    }

    public String getBtnTypeInSystemDTC() {
        return btnTypeInSystemDTC;
    }

    public void SendByteDataFeedbackMessage(String arg0, byte[] arg1) {
    }

    public String getJsondata9B10() {
        return jsondata9B10;
    }

    public String getSoftID_DTC_DS() {
        return softID_DTC_DS;
    }

    public Object getDtcForDataStream() {
        return dtcForDataStream;
    }

    public String getStrAddInfo_DTC_DS() {
        return strAddInfo_DTC_DS;
    }
}
