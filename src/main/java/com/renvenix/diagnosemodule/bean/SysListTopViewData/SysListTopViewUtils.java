package com.renvenix.diagnosemodule.bean.SysListTopViewData;

import android.os.Bundle;
import android.os.Message;
import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.GraphDSUtl;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SysListTopViewUtils {
    private static SysListTopViewUtils instance;

    public static final int UIShowType_ScannEnd = 0;
    public static final int UIShowType_CurrScanning = 1;
    public static final int UIShowType_ScannDTCEND = 2;
    public static final int SLTOP_CONT = 3;
    public static final String Ret_IN_SCANNING_PAUSE = "Ret_IN_SCANNING_PAUSE";
    public static final int UIShowType_SelectItem = 4;
    public static final int SS_SCAN_SELECT = 1;
    public static final int SS_SCAN_ALL = 2;
    public static boolean isHeavyDuty;
    public static final String Ret_IN_SCANNING_BACKUP = "Ret_IN_SCANNING_BACKUP";
    public static final int SLTOP_OCD = 5;
    public static final String Ret_IN_SCANNING_STOP = "Ret_IN_SCANNING_STOP";
    public static final int SS_TCODE_FRZ = 4;
    public static final int SS_TCODE_RDS = 8;
    public static final int SS_TCODE_RPG = 16;
    private int systemScanStyle;
    private String btnClickedInScanning;
    private int currentFuncItem;
    private ArrayList<BasicSysListTopSystemInfoBean> arrSysListTopSystemInfo = new ArrayList<>();
    private int scanModuleButtonType;
    private ArrayList<String> arrTitle = new ArrayList<>();
    private ArrayList<Integer> arrSystemType = new ArrayList<>();
    private boolean showSystemTopView;
    private int currScanSn;
    private int sumScanSystemNumber;
    private int scanedBtnType;
    private ArrayList<BasicSystemStatusBean> aiRepSysInfo = new ArrayList<>();
    private boolean DSSelDSFromJson;
    private boolean onLineDTCWithJson;
    private boolean dtcFromType115;
    private int btnTypeInSystemDTC;
    private String jsondata9B10;
    private String softID_DTC_DS;
    private BasicFaultCodeBean dtcForDataStream;
    private String strAddInfo_DTC_DS;

    public static synchronized SysListTopViewUtils getInstance() {
        if (instance == null) {
            instance = new SysListTopViewUtils();
        }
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

    public int getCurrScanSn() {
        return currScanSn;
    }

    public int getSumScanSystemNumber() {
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

    public void retAIDTCREPAIR(Integer dtcId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mode", "0x9B11");
            obj.put("code", 3);
            obj.put("dtc_id", dtcId.intValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GraphDSUtl.getInstance().retJson2Diagnose(obj.toString());
    }

    public void retJsonWithCodeModeSubType(int code, String mode, String subType) {
        GraphDSUtl.getInstance().retJson2DiagnoseWithCode(mode, subType, code);
    }

    public boolean isDSSelDSFromJson() {
        return DSSelDSFromJson;
    }

    public void retDiagKeyBack() {
        GraphDSUtl.getInstance().retJson2DiagnoseWithCode("0x9B", "0x10", 0);
    }

    public void retSigSysDSChoice(ArrayList<Integer> selected) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mode", "0x9B10");
            obj.put("code", 2);
            JSONArray array = new JSONArray();
            for (Integer index : selected) {
                array.put(index.intValue());
            }
            obj.put("sel_dsind", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GraphDSUtl.getInstance().retJson2Diagnose(obj.toString());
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

    public int getBtnTypeInSystemDTC() {
        return btnTypeInSystemDTC;
    }

    public void SendByteDataFeedbackMessage(String type, byte[] cmd) {
        Message msg = Message.obtain(null, 24);
        Bundle bundle = new Bundle();
        bundle.putString(JsonConstText.Const_Text_Type, type);
        bundle.putByteArray(JsonConstText.Const_Text_Cmd, cmd);
        msg.setData(bundle);
        DiagnoseService.sendServiceMessage(msg);
    }

    public String getJsondata9B10() {
        return jsondata9B10;
    }

    /** The software's last 9B/10 data (the systems of the vehicle's topology), as its JSON. */
    public void setJsondata9B10(String json) {
        this.jsondata9B10 = json;
    }

    public String getSoftID_DTC_DS() {
        return softID_DTC_DS;
    }

    public BasicFaultCodeBean getDtcForDataStream() {
        return dtcForDataStream;
    }

    public String getStrAddInfo_DTC_DS() {
        return strAddInfo_DTC_DS;
    }
}
