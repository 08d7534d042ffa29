/*
 * Parses JSON messages from the diagnosis side for a graph data-stream screen, an SOH report and
 * online certificate authorization, and sends JSON replies back. parseJsonData and
 * parseOnlineJsonData branch on "sub_mode", fill the shared fields and lists, notify the listener,
 * and for most branches answer through the retJson2Diagnose family. Every reply is framed into a
 * byte array and sent by SendByteDataFeedbackMessage over the Messenger. setmIDiagnoseDataCallback
 * must be called before parsing, because most branches call the listener and a null one throws
 * outside the JSONException handlers. UI code sets sel_btind, bBackBtnClick and the selected
 * indices between messages, and those values decide which reply follows the next "0x10" message.
 */
package com.renvenix.diagnosemodule.bean;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicDefDataStreamBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicDefGrapDS;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicGrapDataStreamBean;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;

/**
 * Used as one shared instance from getInstance, so its fields carry the current screen's state
 * from one incoming message to the next.
 */
public class GraphDSUtl {
    //常量
    private final String Str_Diagnose_Json_Const_mode = "mode";//mode
    /**
     * The reply builders write the literal keys "mode", "code" and "code_msg" rather than these
     * fields, so changing a value here does not change the replies.
     */
    private final String Str_Diagonse_Json_Const_error_code = "code";//error_code
    private final String Str_Diagonse_Json_Const_error_code_msg = "code_msg";//error_code_msg
    private final String Str_Diagnose_Json_Const_sub_mode = "sub_mode";
    /**
     * Compared case-insensitively with "sub_mode" in parseOnlineJsonData, so "0X01" selects the
     * same branch as "0x01".
     */
    public static final String CERT_STR_TYPE = "0x01";// "开始认证: 0x01";
    public static final String CERT_SURE_TYPE = "0x02"; // "认证结果确认: 0x02";
    public  static  final String CERT_SURE_TYPE_4 = "0x04"; //“获取诊断习惯路径信息0x04”；
    private final String Str_Diagnose_Json_Const_title="title";//标题
    private final String Str_Diagnose_Json_Const_progress="progress";//进度条
    private final String Str_Diagnose_Json_Const_rtitle="rtitle";//结果的标题
    private final String Str_Diagnose_Json_Const_rtext="rtext";//结果内容
    private final String Str_Diagnose_Json_Const_g_type="g_type";//默认数据流数据类型
    private final String Str_Diagnose_Json_Const_ds_info="ds_info";//数据流列表
    private final String Str_Diagnose_Json_Const_baseinfo="baseinfo";//BASEINFO基本信息
    private final String Str_Diagnose_Json_Const_deta_value="deta_value";
    private final String Str_Diagnose_Json_Const_text_id="text";//STR_INFO_TEXT
    private final String Str_Diagnose_Json_Const_g_path="g_path";//绘图数据流图片路径
    private final String Str_Diagnose_Json_Const_ds_index="ds_index";//数据流序号索引
    private final String Str_Diagnose_Json_Const_ds_name="ds_name";//数据流标题
    private final String Str_Diagnose_Json_Const_ds_unit="ds_unit";//数据流单位
    private final String Str_Diagnose_Json_Const_g_pos="g_pos";//绘图位置
    private final String Str_Diagnose_Json_Const_button="button";//BUTTON按钮数据
    private final String Str_Diagnose_Json_Const_butt_set="butt_set";//按钮有效性设置
    private final String Str_Diagnose_Json_Const_butt_index="butt_index";//按钮索引
    private final String Str_Diagnose_Json_Const_butt_title="butt_name";//按钮名称
    /**
     * parseJsonData stores enable as (enabled == 0), so any nonzero value, not only 1, disables
     * the button.
     */
    private final String Str_Diagnose_Json_Const_enabled="enabled";//按钮是否允许点击 0允许 1不允许
    private final String Str_Diagnose_Json_Const_ds_value="ds_value";//数据流值
    private final String Str_Diagnose_Json_Const_v_type="v_type";//数据流值类型
    private final String Str_Diagnose_Json_Const_v_state="v_state";//数据流值状态
    private final String Str_Diagnose_Json_Const_disp_type="disp_type";//数据流显示类型
    private final String Str_Diagnose_Json_Const_ds_lbl="ds_lbl";//指定的参数
    private final String Str_Diagnose_Json_Const_pos_hor="pos_hor";//数据流在状态栏显示水平位置
    private final String Str_Diagnose_Json_Const_pos_vtc="pos_vtc";//数据流在状态栏显示垂直位置
    /**
     * Key of the integer array that retJson2DiagnoseWithSel_ds adds when at least one data-stream
     * index is selected.
     */
    private final String Str_Diagnose_Json_Const_sel_dsindex="sel_dsind";//DS索引
    private final String Str_Diagnose_Json_Const_sel_btindex="sel_btind";//按钮索引
    private final String Str_Diagnose_Json_Const_cond="cond";//条件描述列表
    private final String Str_Diagnose_Json_Const_timer_ctrl="timer_ctrl";//定时器
    private final String Str_Diagnose_Json_Const_con_tlt="con_tlt";
    private final String Str_Diagnose_Json_Const_con_txt="con_txt";
    private final String Str_Diagnose_Json_Const_con_ds="con_ds";
    /**
     * The key text is "req_data". For sub-mode "0x01" its string value is copied unchanged into
     * the certificate bean.
     */
    private final String Str_Diagnose_Json_Const_res_data="req_data";//获取授权信息
    private final String Str_Diagnose_Json_Const_cert="cert";
    private final String Str_Diagnose_Json_Const_bsType="bsType";

    /**
     * Prefix of every graph reply's mode. The one-argument error helpers use it by default, so
     * sub-mode "0x01" is answered with mode "0x9801".
     */
    public static final String TYPE_MENU_GraphDS = "0x98";// "默认数据流绘图";
    public static final String TYPE_MENU_ONLINECERT = "0x99";// "在线授权";

    /**
     * Sub-mode values that parseJsonData dispatches on, compared case-insensitively.
     */
    public static final String SET_DS_VALUE = "0x10"; // 数据流设置
    public static final String DS_STR_TYPE = "0x01"; // "开始读取数据流";
    public static final String DS_STR_Report = "0x02"; //"获取SOH报表";
    public static final String DS_STR_CHeck_FUN_ID = "0x03"; //"判断版本是否有对应功能的标识0x03";
    public static final String CLEAR_DATE="0xFF";

    /**
     * The only graph types CheckIsSupportor accepts. STATICR_SOH also selects the static branch of
     * the report parser.
     */
    public static final String TYPE_FUN_ID_UI_SOH="UI_LSOH";
    public static final String TYPE_FUN_ID_UI_HDDPF="UI_HDDPF";
    public static final  String   TYPE_FUN_ID_STATICR_SOH="STATICR_SOH";

    public static int TIMER_CLEAR = 0;   //定时器清除
    public static int TIMER_PAUSE = 1;   //定时器暂停
    public static int TIMER_START = 2;   //定时器启动

    /**
     * Only stored and returned here. Screens set these flags through the setters.
     */
    public boolean isShowingGraphDSUI = false; //是否显示默认数据流绘图界面

    public boolean isShowingGraphDSSOHUI = false; //是否显示SOH界面

    /**
     * Receives ShowGrapDsData, authorizeCertificate and onDownloadDiagFile2. Parsing dereferences
     * it without a null check.
     */
    private OnDiagnoseDataListener mIDiagnoseDataCallback;
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static GraphDSUtl instance = null;
    /**
     * Target of every reply. If it is null, send throws inside SendByteDataFeedbackMessage's
     * catch, so the reply is dropped with only a printed stack trace.
     */
    private Messenger mService;

    // 用于在线授权
    public void parseOnlineJsonData(String strJson) {
        // Logs the whole incoming message before parsing, so certificate payloads appear in the
        // debug log.
        CoreUtils.logDebug("diag_log","strJson:"+strJson);
        // Starts as "" so the error reply can still be built when parsing fails before sub_mode is
        // read. The mode is then just "0x99", because a sub-mode shorter than two characters adds
        // nothing.
        String strName = "";
        try {

            JSONObject json = new JSONObject(strJson);
            // getString throws when sub_mode is missing. The catch below then reports code 5 and
            // the listener is not called.
            strName = json.getString(Str_Diagnose_Json_Const_sub_mode);

            //开始认证
            if (strName.equalsIgnoreCase(CERT_STR_TYPE)) {

                // When req_data is missing, the JSONException skips authorizeCertificate entirely
                // and only the code 5 reply goes out.
                BasicCertBean entity = new BasicCertBean();
                entity.setSub_mode(strName);

                String res_data = json.getString(Str_Diagnose_Json_Const_res_data);
                entity.setReq_data(res_data);

                mIDiagnoseDataCallback.authorizeCertificate(strName, entity);
            } else if (CERT_SURE_TYPE.equalsIgnoreCase(strName)) { //认证结果
                BasicCertBean entity = new BasicCertBean();
                entity.setSub_mode(strName);

                // Both cert and bsType are required. Either one missing aborts this branch with
                // the code 5 reply and no callback.
                String cert = json.getString(Str_Diagnose_Json_Const_cert);
                entity.setCert(cert);

                int bsType = json.getInt(Str_Diagnose_Json_Const_bsType);
                entity.setBsType(bsType);

                mIDiagnoseDataCallback.authorizeCertificate(strName, entity);
            }
            else if(CERT_SURE_TYPE_4.equalsIgnoreCase(strName)){  //CERT_SURE_TYPE_4
                // Hands the raw JSON text to the listener unparsed. This branch builds no bean and
                // sends no reply of its own.
                mIDiagnoseDataCallback.onDownloadDiagFile2(strJson);
            }
            else {
                // Unknown sub-modes are answered with code -1, for example "0x07" gives mode
                // "0x9907".
                CurrTypeNotSupport(TYPE_MENU_ONLINECERT, strName);
            }
        } catch (JSONException e) {
            // JSON errors are reported with code 5 and the same "0x99" prefix.
            CurrTypeJSONERROR(TYPE_MENU_ONLINECERT, strName);
        }
    }

    /**
     * These four overloads fix only the error code: 5 for malformed JSON and -1 for an unsupported
     * sub-mode. The one-argument forms default to the graph prefix.
     */
    private void CurrTypeJSONERROR(String strMode) {
        CurrTypeNotSupportorJsonErr(TYPE_MENU_GraphDS, strMode, 5);
    }

    private void CurrTypeJSONERROR(String strType, String strMode) {
        CurrTypeNotSupportorJsonErr(strType, strMode, 5);
    }

    private void CurrTypeNotSupport(String strMode) {
        CurrTypeNotSupportorJsonErr(TYPE_MENU_GraphDS, strMode, -1);
    }

    private void CurrTypeNotSupport(String strType, String strMode) {
        CurrTypeNotSupportorJsonErr(strType, strMode, -1);
    }

    /**
     * Builds {"mode": type plus sub-mode tail, "code": nCode}. Any of the four overloads above can
     * reach it.
     */
    private void CurrTypeNotSupportorJsonErr(String strType, String strMode, int nCode) {
        JSONObject obj = new JSONObject();
        // 模式码: 类型 + 去掉"0x"前缀的子模式
        String strVlue = strType;
        // Mode code is the type followed by the sub-mode without its first two characters: "0x98"
        // and "0x01" give "0x9801". A sub-mode shorter than two characters adds nothing.
        strVlue += strMode.length() >= 2 ? strMode.substring(2) : "";
        try {
            obj.put("mode", strVlue);
            obj.put("code", nCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent through the one-argument retJson2Diagnose, which passes false. When
        // DiagnoseConstants.getDiagIdentity() returns 1, these error replies are therefore not
        // sent at all.
        retJson2Diagnose(obj.toString());
    }

    /**
     * Frame layout: byte 0 is zero, bytes 1 and 2 hold the big-endian count of JSON bytes plus
     * one, then the JSON bytes follow, then one trailing zero byte. For a 300-byte JSON the count
     * is 301, so byte 1 is 301/256 = 1, byte 2 is 301 & 0xff = 45, and the array is 304 bytes
     * long.
     */
    public void retJson2Diagnose(String strJson, String strTye, boolean boundThrowAwayDialog) {
        // If the named charset is unsupported, the array stays empty and the frame is four bytes:
        // a count of 1 and the trailing zero.
        byte[] bytJson = new byte[0];
        try {
            bytJson = strJson.getBytes(strTye);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int nRawJsonSize = bytJson.length;

        int nTotlaSize = 3 + nRawJsonSize + 1;
        byte[] byCmd = new byte[nTotlaSize];

        byCmd[0] = 0;
        // Only two bytes carry the count. At 65535 JSON bytes or more, the high byte keeps just
        // the low eight bits of (n+1)/256.
        byCmd[1] = (byte) ((nRawJsonSize + 1) / 256 & 0xff);
        byCmd[2] = (byte) ((nRawJsonSize + 1) & 0xff);
        System.arraycopy(bytJson, 0, byCmd, 3, nRawJsonSize);
        byCmd[3 + nRawJsonSize] = 0;
        // With identity 1 the frame goes out only when the caller passed true. With any other
        // identity it is always sent.
        if (DiagnoseConstants.getDiagIdentity()==1){
            if (boundThrowAwayDialog){
                SendByteDataFeedbackMessage("82", byCmd);
            }
        }else{
            SendByteDataFeedbackMessage("82", byCmd);
        }

    }

    /**
     * Same framing as the overload above, but the JSON is encoded with the platform default
     * charset.
     */
    public void retJson2Diagnose(String strJson, boolean boundThrowAwayDialog) {

        // The length is taken from one encoding and the copy from a second. Both use the same
        // charset, so the byte counts agree.
        int nRawJsonSize = strJson.getBytes().length;

        int nTotlaSize = 3 + nRawJsonSize + 1;
        byte[] byCmd = new byte[nTotlaSize];

        byCmd[0] = 0;
        byCmd[1] = (byte) ((nRawJsonSize + 1) / 256 & 0xff);
        byCmd[2] = (byte) ((nRawJsonSize + 1) & 0xff);

        int startIndex = 3;
        byte[] bytJson = strJson.getBytes();
        System.arraycopy(bytJson, 0, byCmd, startIndex, nRawJsonSize);
        byCmd[startIndex + nRawJsonSize] = 0;

        // Same identity gate as the charset overload: identity 1 sends only when
        // boundThrowAwayDialog is true.
        if (DiagnoseConstants.getDiagIdentity()==1){
            if (boundThrowAwayDialog){
                SendByteDataFeedbackMessage("82", byCmd);
            }
        }else{
            SendByteDataFeedbackMessage("82", byCmd);
        }
    }

    /**
     * Writes mode and code into defaultVal itself when it is given, so the caller's object is
     * changed. strMode needs at least two characters, because substring(2) throws on shorter text.
     */
    public void retJson2DiagnoseForOnLineCert(String strMode, int nCode, JSONObject defaultVal) {
        JSONObject obj = defaultVal != null ? defaultVal : new JSONObject();
        String strVlue = TYPE_MENU_ONLINECERT + strMode.substring(2);
        try {
            obj.put("mode", strVlue);
            obj.put("code", nCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always encoded as UTF-8 and always with false, so nothing is sent while the identity is
        // 1.
        retJson2Diagnose(obj.toString(), "UTF-8", false);
    }

    /**
     * Passes false, so under identity 1 this sends nothing. Every caller of this overload has that
     * behaviour.
     */
    public void retJson2Diagnose(String strJson) {
        retJson2Diagnose(strJson, false);
    }

    /**
     * synchronized on the instance, so concurrent replies are handed to the Messenger one at a
     * time. Every exception, including a null mService, is caught and only printed.
     */
    private synchronized void SendByteDataFeedbackMessage(String strType, byte[] bt) {
        try {
            Message msg = Message.obtain(null, 24);
            Bundle bundle = new Bundle();
            bundle.putString(JsonConstText.Const_Text_Type, strType);
            bundle.putByteArray(JsonConstText.Const_Text_Cmd, bt);
            msg.setData(bundle);
            mService.send(msg);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * For selections [3, 7] and sub-mode "0x10" the reply is
     * {"mode":"0x9810","code":2,"sel_dsind":[3,7]}. With no selections the array key is left out.
     */
    public void retJson2DiagnoseWithSel_ds(String Type, String strMode) {
        JSONObject obj = new JSONObject();
        String strVlue = Type;
        strVlue += strMode.substring(2);
        try {
            obj.put("mode", strVlue);
            obj.put("code", 2);

            // The list is read here without taking the lock that setRefSel_DS_Indexs holds while
            // it refills the list.
            if (arrSel_DS_Index.size() > 0) {
                JSONArray array = new JSONArray();
                for (Integer item : arrSel_DS_Index) {
                    array.put(item.intValue());
                }
                obj.put(Str_Diagnose_Json_Const_sel_dsindex, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Goes out through the one-argument overload, so it is suppressed under identity 1.
        retJson2Diagnose(obj.toString());
    }

    /**
     * Only code 0 passes true to the identity gate. The code 2 replies sent after "0x01" and
     * "0x03" are therefore suppressed under identity 1, and the code 0 back-button reply is not.
     */
    public void retJson2DiagnoseWithCode(String strType, String strMode, int nEcode) {
        JSONObject obj = new JSONObject();
        String strVlue = strType;
        strVlue += strMode.substring(2);
        try {
            obj.put("mode", strVlue);
            obj.put("code", nEcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        retJson2Diagnose(obj.toString(), nEcode == 0);
    }

    /**
     * Adds the clicked button index under "sel_btind" and always passes true, so this reply is
     * sent under every identity.
     */
    public void retJson2DiagnoseWithBtnClick(String strType, String strMode, int nECode, int nButnIDs) {
        JSONObject obj = new JSONObject();
        String strVlue = strType;
        strVlue += strMode.substring(2);
        try {
            obj.put("mode", strVlue);
            obj.put("code", nECode);
            obj.put("sel_btind", nButnIDs);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        retJson2Diagnose(obj.toString(), true);
    }

    /**
     * Lazy and unsynchronized. The first caller creates the instance that all later callers share.
     */
    public static GraphDSUtl getInstance() {
        if (instance == null) {
            instance = new GraphDSUtl();
        }
        return instance;
    }

    /**
     * Set only by the static SOH branch. Both beans are reset to null at the start of each static
     * report, and stay null when the message lacks the matching key or cell parsing fails.
     */
    public BasicSystemStatusBean emsSysBean;
    public  BasicCellDetailsBean cellDetailsBean;
    /**
     * -1 means no click. The UI sets it through setSel_btind, and the next "0x10" reply consumes
     * it and resets it to -1.
     */
    public int sel_btind = -1;  //记录按钮点击ID

    /**
     * Takes priority over sel_btind when the "0x10" reply is chosen. It is cleared after the code
     * 0 reply and by clearGraphDSData.
     */
    public boolean bBackBtnClick = false;  //是否返回条件界面

    //SOH报表
    public ArrayList<BasicGrapDataStreamBean> arrBaseInfo = new ArrayList<>(); //基本信息
    /**
     * Filled by the dynamic report branch. All four lists are cleared at the start of each dynamic
     * report, so each report replaces the previous one.
     */
    public ArrayList<BasicGrapDataStreamBean> arrSohResult = new ArrayList<>();      //SOH基本参数
    public ArrayList<BasicGrapDataStreamBean> arrSohAny = new ArrayList<>();      //SOH预积参数

    public ArrayList<BasicGrapDataStreamBean> arrProResult = new ArrayList<>();      //SOH处理结果




    /**
     * Set to true by every "0x02" message. Nothing here sets it back except setSOHReportData.
     */
    private boolean isSOHReportData = false; //是否显示SOH报表
    /**
     * Static report rows built from "list_result". They are cleared only by
     * clearSOHStaticReportData.
     */
    public ArrayList<BasicGrapDataStreamBean> arrStaticReportBaseInfo = new ArrayList<>();  //静态电池

    /**
     * -1 is the default. It is restored by clearGraphDSData and setDefTimer_ctrl, and "0x10"
     * overwrites it only when timer_ctrl is present.
     */
    private int timer_ctrl = -1;   //定时器
    /**
     * Starts at 1. clearGraphDSData does not reset it, so a new "0x01" without "progress" keeps
     * the previous value.
     */
    private int progress = 1;   //进度条
    /**
     * Read from the literal key "butt_enable" in "0x10" messages. clearGraphDSData restores 1.
     */
    private int soh_btn_enable = 1;
    /**
     * graph_ds_Type is the value CheckIsSupportor tests. It is "" after clearGraphDSData until a
     * message supplies g_type.
     */
    private String graph_ds_Type = "", graph_ds_Title = "", graph_ds_RTitle = "", graph_ds_RText = "";//开始条件中提示的类型
    private String StrInfo = "";//附加提示
    private String cond_title = "", cond_txt = "";
    private String gif_path = "";
    /**
     * Built from ds_info on "0x01". "0x10" later fills in values by matching each entry's ds_index
     * against getSn().
     */
    private ArrayList<BasicDefDataStreamBean> arrDs = new ArrayList<>();
    /**
     * Groups of temporary values keyed by ds_lbl. They keep growing over successive "0x10"
     * messages until the next "0x01" clears them.
     */
    private ArrayList<ArrayList<BasicDefGrapDS>> arrDeteDs = new ArrayList<>();
    private ArrayList<BasicDefDataStreamBean> arrCondDs = new ArrayList<>();
    /**
     * The command of each button is its butt_index as decimal text, and butt_set later matches
     * buttons by that text.
     */
    private ArrayList<BasicButtonBean> arrBtn = new ArrayList<>();

    //记录选择
    private ArrayList<Integer> arrSel_DS_Index = new ArrayList<>();

    //显示数据
    private ArrayList<ArrayList<BasicDefDataStreamBean>> arrShowDeteDs = new ArrayList<>();

    //功能接口

    public boolean CheckIsSupportor() {
        // Matches graph_ds_Type case-insensitively against the three supported types. Any other
        // value, including "", sends a fixed error and returns false.
        boolean bIsSupportor = false;
        if (getInstance().getGraph_ds_Type().equalsIgnoreCase(TYPE_FUN_ID_UI_HDDPF)) {
            bIsSupportor = true;
        }else if (getInstance().getGraph_ds_Type().equalsIgnoreCase(TYPE_FUN_ID_UI_SOH)) {
            bIsSupportor = true;
        }else if (getInstance().getGraph_ds_Type().equalsIgnoreCase(TYPE_FUN_ID_STATICR_SOH)) {
            bIsSupportor = true;
        }
        else {
            // The mode is always "0x9801" whichever sub-mode led here, for example a "0x10" or
            // "0x03" message. It goes out through the one-argument overload, so identity 1
            // suppresses it.
            JSONObject obj = new JSONObject();
            try {
                obj.put("mode", "0x9801");
                obj.put("code", -1);
                obj.put("code_msg", "ds_type is not support!");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            retJson2Diagnose(obj.toString());
        }
        return bIsSupportor;
    }

    /**
     * Two try blocks split the work. The first fails early when the text is not JSON or lacks
     * sub_mode. The second runs the branch and turns any JSONException into a code 5 reply,
     * leaving whatever fields were already changed.
     */
    public void parseJsonData(String strJson) {
        String strName = "";
        JSONObject json;
        try {
            json = new JSONObject(strJson);
            strName = json.getString("sub_mode");
        } catch (JSONException e) {
            // strName is still "" here, so the error mode is just "0x98".
            CurrTypeJSONERROR(strName);
            return;
        }

        try {
            //数据流绘图默认显示
            if (strName.equalsIgnoreCase(DS_STR_TYPE)) {
                // Clears all graph state first, so "0x01" replaces the previous screen. If g_type
                // is then absent, the type stays "" and CheckIsSupportor rejects it.
                clearGraphDSData();
                if (json.has(Str_Diagnose_Json_Const_g_type)) {
                    graph_ds_Type = json.getString(Str_Diagnose_Json_Const_g_type);
                }
                if (json.has(Str_Diagnose_Json_Const_g_path)) {
                    gif_path = json.getString(Str_Diagnose_Json_Const_g_path);
                }
                if (json.has(Str_Diagnose_Json_Const_title)) {
                    graph_ds_Title = json.getString(Str_Diagnose_Json_Const_title);
                }

                if (json.has(Str_Diagnose_Json_Const_progress)) {
                    progress = json.getInt(Str_Diagnose_Json_Const_progress);
                }
                if (json.has(Str_Diagnose_Json_Const_rtitle)) {
                    graph_ds_RTitle = json.getString(Str_Diagnose_Json_Const_rtitle);
                }
                if (json.has(Str_Diagnose_Json_Const_rtext)) {
                    graph_ds_RText = json.getString(Str_Diagnose_Json_Const_rtext);
                }
                if (json.has(Str_Diagnose_Json_Const_text_id)) {
                    StrInfo = json.getString(Str_Diagnose_Json_Const_text_id);
                }
                //数据流列表
                if (json.has(Str_Diagnose_Json_Const_ds_info)) {
                    // Each entry must have ds_index, v_type, pos_hor, pos_vtc, ds_unit and
                    // ds_name. One missing field aborts the whole message before the listener is
                    // called, and earlier entries stay in arrDs.
                    JSONArray array = json.getJSONArray(Str_Diagnose_Json_Const_ds_info);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        BasicDefGrapDS item = new BasicDefGrapDS();
                        item.setSn(object.getInt(Str_Diagnose_Json_Const_ds_index));
                        item.setV_type(object.getInt(Str_Diagnose_Json_Const_v_type));
                        item.setPos_hor(object.getInt(Str_Diagnose_Json_Const_pos_hor));
                        item.setPos_vtc(object.getInt(Str_Diagnose_Json_Const_pos_vtc));

                        if (object.has(Str_Diagnose_Json_Const_ds_lbl)) {
                            item.setDs_lbl(object.getString(Str_Diagnose_Json_Const_ds_lbl));
                        }


                        if (object.has(Str_Diagnose_Json_Const_disp_type)) {
                            item.setDisp_type(object.getInt(Str_Diagnose_Json_Const_disp_type));
                        }

                        item.setUnit(object.getString(Str_Diagnose_Json_Const_ds_unit));
                        item.setTitle(object.getString(Str_Diagnose_Json_Const_ds_name));
                        // BasicDefGrapDS goes straight into a BasicDefDataStreamBean list, so it
                        // is that type. The "0x10" value updates reach these same objects.
                        getArrDs().add(item);
                    }
                }
                //条件描述
                if (json.has(Str_Diagnose_Json_Const_cond)) {
                    // The cond value is read as text and parsed again, so the getString coercion
                    // lets it arrive either as a JSON object or as a string containing one.
                    JSONObject objDs = new JSONObject(json.getString(Str_Diagnose_Json_Const_cond));
                    if (objDs.has(Str_Diagnose_Json_Const_con_tlt)) {
                        cond_title = objDs.getString(Str_Diagnose_Json_Const_con_tlt);
                    }
                    if (objDs.has(Str_Diagnose_Json_Const_con_txt)) {
                        cond_txt = objDs.getString(Str_Diagnose_Json_Const_con_txt);
                    }
                    if (objDs.has(Str_Diagnose_Json_Const_con_ds)) {
                        JSONArray condDs_Info = objDs.getJSONArray(Str_Diagnose_Json_Const_con_ds);
                        for (int i = 0; i < condDs_Info.length(); i++) {
                            JSONObject object = condDs_Info.getJSONObject(i);
                            BasicDefDataStreamBean cond_ds = new BasicDefDataStreamBean();
                            cond_ds.setSn(object.getInt(Str_Diagnose_Json_Const_ds_index));
                            cond_ds.setUnit(object.getString(Str_Diagnose_Json_Const_ds_unit));
                            cond_ds.setTitle(object.getString(Str_Diagnose_Json_Const_ds_name));
                            getArrCondDs().add(cond_ds);
                        }
                    }
                }
                //按钮数据
                if (json.has(Str_Diagnose_Json_Const_button)) {
                    JSONArray btnArr = json.getJSONArray(Str_Diagnose_Json_Const_button);
                    for (int i = 0; i < btnArr.length(); i++) {
                        JSONObject object = btnArr.getJSONObject(i);
                        BasicButtonBean item = new BasicButtonBean();
                        item.setTitle(object.getString(Str_Diagnose_Json_Const_butt_title));
                        // Stored as text such as "3", which is the form the butt_set update
                        // compares against.
                        item.setCommand(object.getInt(Str_Diagnose_Json_Const_butt_index) + "");
                        item.setEnable(object.getInt(Str_Diagnose_Json_Const_enabled) == 0);
                        getArrBtn().add(item);
                    }
                }

                //显示界面数据
                mIDiagnoseDataCallback.ShowGrapDsData();

                //判断是否有对应功能的标识
                if (CheckIsSupportor()) {
                    // Code 2 is sent only for a supported type. For other types CheckIsSupportor
                    // has already sent its -1 error.
                    retJson2DiagnoseWithCode(GraphDSUtl.TYPE_MENU_GraphDS, strName, 2);
                }
            } else if (SET_DS_VALUE.equalsIgnoreCase(strName)) {//数据流设置
                //弹出框提示内容
                if (json.has(Str_Diagnose_Json_Const_text_id)) {
                    StrInfo = json.getString(Str_Diagnose_Json_Const_text_id);
                }
                //弹出框时间
                if (json.has(Str_Diagnose_Json_Const_timer_ctrl)) {
                    timer_ctrl = json.getInt(Str_Diagnose_Json_Const_timer_ctrl);
                }

                if (json.has(Str_Diagnose_Json_Const_progress)) {
                    progress = json.getInt(Str_Diagnose_Json_Const_progress);
                }
                if (json.has(Str_Diagnose_Json_Const_rtitle)) {
                    graph_ds_RTitle = json.getString(Str_Diagnose_Json_Const_rtitle);
                }
                if (json.has(Str_Diagnose_Json_Const_rtext)) {
                    graph_ds_RText = json.getString(Str_Diagnose_Json_Const_rtext);
                }
                if (json.has("butt_enable")) {
                    soh_btn_enable = json.getInt("butt_enable");
                }
                // Every entry of arrDs and arrCondDs whose sn equals ds_index receives ds_value
                // and v_state, so duplicates are all updated and unknown indices are ignored.
                // ds_value and v_state are required.
                if (json.has(Str_Diagnose_Json_Const_ds_value)) {
                    //输出数据流数据的数组   正式数据:
                    JSONArray deta_value = json.getJSONArray(Str_Diagnose_Json_Const_ds_value);
                    for (int i = 0; i < deta_value.length(); i++) {
                        JSONObject item = deta_value.getJSONObject(i);
                        int ds_index = item.getInt(Str_Diagnose_Json_Const_ds_index);
                        for (int j = 0; j < arrDs.size(); j++) {
                            if (arrDs.get(j).getSn() == ds_index) {
                                arrDs.get(j).setValue(item.getString(Str_Diagnose_Json_Const_ds_value));
                                arrDs.get(j).setStandardvalueStatus(item.getString(Str_Diagnose_Json_Const_v_state));
                            }
                        }
                        for (int j = 0; j < arrCondDs.size(); j++) {
                            if (arrCondDs.get(j).getSn() == ds_index) {
                                arrCondDs.get(j).setValue(item.getString(Str_Diagnose_Json_Const_ds_value));
                                arrCondDs.get(j).setStandardvalueStatus(item.getString(Str_Diagnose_Json_Const_v_state));
                            }
                        }
                    }
                }
                // Each item becomes a new row placed in the first group whose first row has the
                // same ds_lbl, ignoring case. Labels "A", "B", "a" give two groups: [A, a] and
                // [B].
                if (json.has(Str_Diagnose_Json_Const_deta_value)) {
                    //输出数据流数据的数组  零时数据
                    JSONArray deta_value = json.getJSONArray(Str_Diagnose_Json_Const_deta_value);
                    for (int i = 0; i < deta_value.length(); i++) {
                        JSONObject item = deta_value.getJSONObject(i);
                        BasicDefGrapDS ds = new BasicDefGrapDS();
                        ds.setUnit(item.getString(Str_Diagnose_Json_Const_ds_unit));
                        ds.setTitle(item.getString(Str_Diagnose_Json_Const_ds_name));
                        ds.setValue(item.getString(Str_Diagnose_Json_Const_ds_value));

                        if (item.has(Str_Diagnose_Json_Const_ds_lbl)) {
                            ds.setDs_lbl(item.getString(Str_Diagnose_Json_Const_ds_lbl));
                        }

                        if (item.has("XValue")) {
                            ds.setStandardvalueStatus(item.getString("XValue"));
                        }

                        boolean bAddGroup = false;
                        for (int j = 0; j < arrDeteDs.size(); j++) {
                            // Every group is created holding one row, so get(0) always exists.
                            if (arrDeteDs.get(j).get(0).getDs_lbl().equalsIgnoreCase(ds.getDs_lbl())) {
                                arrDeteDs.get(j).add(ds);
                                bAddGroup = true;
                                break;
                            }
                        }
                        if (!bAddGroup) {
                            ArrayList<BasicDefGrapDS> strList = new ArrayList<BasicDefGrapDS>();
                            strList.add(ds);
                            arrDeteDs.add(strList);
                        }
                    }
                }

                //按钮有效性设置
                if (json.has(Str_Diagnose_Json_Const_butt_set)) {
                    // Matches buttons by command text. butt_name is required, so a missing title
                    // aborts the message with code 5.
                    JSONArray butt_set = json.getJSONArray(Str_Diagnose_Json_Const_butt_set);
                    for (int i = 0; i < butt_set.length(); i++) {
                        JSONObject item = butt_set.getJSONObject(i);
                        int butt_index = item.getInt(Str_Diagnose_Json_Const_butt_index);
                        for (int j = 0; j < arrBtn.size(); j++) {
                            if (TextUtils.equals(arrBtn.get(j).getCommand(), butt_index + "")) {
                                arrBtn.get(j).setEnable(item.getInt(Str_Diagnose_Json_Const_enabled) == 0);
                                arrBtn.get(j).setTitle(item.getString(Str_Diagnose_Json_Const_butt_title));
                            }
                        }
                    }
                }

                //显示界面数据
                mIDiagnoseDataCallback.ShowGrapDsData();
                //判断是否有对应功能的标识
                if (CheckIsSupportor()) {
                    // Reply choice: a back press sends code 0; otherwise a recorded click sends
                    // code 1 with its index; otherwise the current selections are sent with code
                    // 2. The first two reset their flag so each is reported once.
                    if (bBackBtnClick) {
                        //正常返回
                        retJson2DiagnoseWithCode(GraphDSUtl.TYPE_MENU_GraphDS, strName, 0);
                        bBackBtnClick = false;
                    } else {
                        if (sel_btind != -1) {
                            //点击后返回
                            retJson2DiagnoseWithBtnClick(GraphDSUtl.TYPE_MENU_GraphDS, strName, 1, sel_btind);
                            sel_btind = -1;
                        } else {
                            //数据流选择回旋
                            retJson2DiagnoseWithSel_ds(GraphDSUtl.TYPE_MENU_GraphDS, strName);
                        }
                    }
                }
            } else if ((DS_STR_Report.equalsIgnoreCase(strName))) {//SOH报表
                // Set before parsing, so it stays true even when this report then fails with code
                // 5.
                isSOHReportData = true;
                if (json.has(Str_Diagnose_Json_Const_g_type)) {
                    graph_ds_Type = json.getString(Str_Diagnose_Json_Const_g_type);
                }

                // 识别不同的SOH报表类型
                if (getInstance().getGraph_ds_Type().equalsIgnoreCase(TYPE_FUN_ID_STATICR_SOH)) {
                    // 静态SOH报表解析
                    clearSOHStaticReportData();

                    // 附加诊断信息解析
                    if (json.has("cell_details")) {
                        JSONObject cellDetails = json.getJSONObject("cell_details");
                        // parseCellDetails returns null on any JSON error, so a malformed
                        // cell_details leaves cellDetailsBean null without aborting the report.
                        cellDetailsBean= parseCellDetails(cellDetails);
                    }

                    // 数据项列表
                    if (json.has("list_result")) {
                        // Uses the opt accessors, so missing fields become "" and non-object
                        // entries are skipped. In the dynamic branch below, a missing field aborts
                        // the message instead.
                        JSONArray listResult = json.optJSONArray("list_result");
                        if (listResult != null && listResult.length() > 0) {
                            for (int i = 0; i < listResult.length(); i++) {
                                JSONObject item = listResult.optJSONObject(i);
                                if (item != null) {
                                    BasicDefGrapDS dataItem = new BasicDefGrapDS();
                                    dataItem.setDs_lbl(item.optString("ds_lbl", ""));
                                    dataItem.setUnit(item.optString("ds_unit", ""));
                                    dataItem.setTitle(item.optString("ds_name", ""));
                                    dataItem.setValue(item.optString("ds_value", ""));
                                    arrStaticReportBaseInfo.add(dataItem.toDataStreamBean());
                                }
                            }
                        }
                    }

                    // 系统状态
                    if (json.has("sys_result")) {
                        JSONObject sysResult = json.optJSONObject("sys_result");
                        if (sysResult != null) {
                            // A fresh bean on every static report that has sys_result. ECU and
                            // fault rows are added only when the bean's lists are not null.
                            emsSysBean = new BasicSystemStatusBean();
                            emsSysBean.setSystemName(sysResult.optString("sys_name", ""));
                            emsSysBean.setSystemID(sysResult.optString("sys_id", ""));

                            if (sysResult.has("sys_vers")) {
                                JSONArray systemECUInfoBean = sysResult.optJSONArray("sys_vers");
                                if (systemECUInfoBean != null && systemECUInfoBean.length() > 0) {
                                    for (int i = 0; i < systemECUInfoBean.length(); i++) {
                                        JSONObject vers = systemECUInfoBean.optJSONObject(i);
                                        if (vers != null) {
                                            BasicECUInfoBean item = new BasicECUInfoBean();
                                            item.setTitle(vers.optString("ds_name", ""));
                                            item.setValue(vers.optString("ds_value", ""));
                                            item.setLbl(vers.optString("ds_lbl", ""));
                                            item.setUnit(vers.optString("ds_unit", ""));
                                            if (emsSysBean.getSystemECUInfoBean() != null) {
                                                emsSysBean.getSystemECUInfoBean().add(item);
                                            }
                                        }
                                    }
                                }
                            }

                            // sys_dtcs故障码信息
                            if (sysResult.has("sys_dtcs")) {
                                JSONArray systemFaultCodeBean = sysResult.optJSONArray("sys_dtcs");
                                if (systemFaultCodeBean != null && systemFaultCodeBean.length() > 0) {
                                    for (int i = 0; i < systemFaultCodeBean.length(); i++) {
                                        JSONObject vers = systemFaultCodeBean.optJSONObject(i);
                                        if (vers != null) {
                                            BasicFaultCodeBean item = new BasicFaultCodeBean();
                                            item.setTitle(vers.optString("dtc_code", ""));
                                            item.setContext(vers.optString("dtc_content", ""));
                                            item.setStatus(vers.optString("dtc_status", ""));
                                            if (emsSysBean.getSystemFaultCodeBean() != null) {
                                                emsSysBean.getSystemFaultCodeBean().add(item);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // 动态SOH报表解析
                    clearSOHReportData();

                    // 基本信息解析
                    if (json.has("baseinfo")) {
                        // ds_unit, ds_name and ds_value are required in each entry and ds_lbl is
                        // optional. A missing required field stops parsing and keeps the rows
                        // already added.
                        JSONArray baseinfo = json.getJSONArray("baseinfo");
                        for (int i = 0; i < baseinfo.length(); i++) {
                            JSONObject item = baseinfo.getJSONObject(i);
                            BasicDefGrapDS baseItem = new BasicDefGrapDS();
                            if (item.has("ds_lbl")) {
                                baseItem.setDs_lbl(item.getString("ds_lbl"));
                            }
                            baseItem.setUnit(item.getString("ds_unit"));
                            baseItem.setTitle(item.getString("ds_name"));
                            baseItem.setValue(item.getString("ds_value"));
                            arrBaseInfo.add(baseItem.toDataStreamBean());
                        }
                    }

                    // SOH结果解析
                    if (json.has("SohResult")) {
                        JSONArray sohresult = json.getJSONArray("SohResult");
                        for (int i = 0; i < sohresult.length(); i++) {
                            JSONObject item = sohresult.getJSONObject(i);
                            BasicDefGrapDS sohItem = new BasicDefGrapDS();
                            if (item.has("ds_lbl")) {
                                sohItem.setDs_lbl(item.getString("ds_lbl"));
                            }
                            sohItem.setUnit(item.getString("ds_unit"));
                            sohItem.setTitle(item.getString("ds_name"));
                            sohItem.setValue(item.getString("ds_value"));
                            arrSohResult.add(sohItem.toDataStreamBean());
                        }
                    }

                    // SohAny数据解析
                    if (json.has("SohAny")) {
                        JSONObject sohAny = json.getJSONObject("SohAny");
                        if (sohAny.has("listResult")) {
                            JSONArray listAny = sohAny.getJSONArray("listResult");
                            for (int i = 0; i < listAny.length(); i++) {
                                JSONObject item = listAny.getJSONObject(i);
                                BasicDefGrapDS listAnyItem = new BasicDefGrapDS();
                                if (item.has("ds_lbl")) {
                                    listAnyItem.setDs_lbl(item.getString("ds_lbl"));
                                }
                                listAnyItem.setUnit(item.getString("ds_unit"));
                                listAnyItem.setTitle(item.getString("ds_name"));
                                // These rows take their value from s_value and store e_value as
                                // the standard-value status, unlike the other sections.
                                listAnyItem.setValue(item.getString("s_value"));
                                listAnyItem.setStandardvalueStatus(item.getString("e_value"));
                                arrSohAny.add(listAnyItem.toDataStreamBean());
                            }
                        }

                        // 处理结果解析
                        if (sohAny.has("ProResult")) {
                            JSONArray pro = sohAny.getJSONArray("ProResult");
                            for (int i = 0; i < pro.length(); i++) {
                                JSONObject item = pro.getJSONObject(i);
                                BasicDefGrapDS proItem = new BasicDefGrapDS();
                                if (item.has("ds_lbl")) {
                                    proItem.setDs_lbl(item.getString("ds_lbl"));
                                }
                                proItem.setUnit(item.getString("ds_unit"));
                                proItem.setTitle(item.getString("ds_name"));
                                proItem.setValue(item.getString("ds_value"));
                                arrProResult.add(proItem.toDataStreamBean());
                            }
                        }
                    }
                }

                //显示界面数据
                mIDiagnoseDataCallback.ShowGrapDsData();
            } else if (GraphDSUtl.DS_STR_CHeck_FUN_ID.equalsIgnoreCase(strName)) {
                // Updates the type without clearing any other state, then replies code 2 when the
                // type is supported.
                if (json.has(Str_Diagnose_Json_Const_g_type)) {
                    graph_ds_Type = json.getString(Str_Diagnose_Json_Const_g_type);
                }
                //判断是否有对应功能的标识
                if (CheckIsSupportor()) {
                    retJson2DiagnoseWithCode(GraphDSUtl.TYPE_MENU_GraphDS, strName, 2);
                }
            } else {
                // Unknown sub-modes answer code -1 with the graph prefix, for example "0x20" gives
                // "0x9820".
                CurrTypeNotSupport(strName);
            }

        } catch (JSONException e) {
            CurrTypeJSONERROR(strName);
        }
    }

    /**
     * Builds the cell bean from group_list, vol_details and t_details. Each detail set is marked
     * on its own by setCellItemDsStatus, so voltage extremes and temperature extremes are found
     * independently. Any JSONException discards everything and returns null.
     */
    private BasicCellDetailsBean parseCellDetails(JSONObject unitObj) {
        if (unitObj==null) return null;
        BasicCellDetailsBean bean=new BasicCellDetailsBean();
        try {
            // Missing have_group counts as 0, and any value other than 1 is handled as ungrouped.
            int  have_group=unitObj.optInt("have_group",0);
            bean.setHaveGroup(have_group);
            // group_list is read only when have_group is 1. A group without group_index keeps the
            // bean's default index.
            if (have_group==1&&unitObj.has("group_list")){
                JSONArray group_listObj= unitObj.getJSONArray("group_list");
                for (int i=0;i<group_listObj.length();i++){
                    JSONObject group_obj=  group_listObj.getJSONObject(i);
                    BasicCellDetailsBean.GroupBean gropItem=new BasicCellDetailsBean.GroupBean();
                    if (group_obj.has("group_index")){
                        gropItem.setGroupIndex(group_obj.getInt("group_index"));
                    }

                    if (group_obj.has("details")){
                        JSONArray details_obj= group_obj.getJSONArray("details");
                        for (int j=0;j<details_obj.length();j++){
                            JSONObject itemObj=details_obj.getJSONObject(j);
                            BasicCellDetailsBean.ItemBean item01=new BasicCellDetailsBean.ItemBean();
                            item01.setDsLbl(itemObj.optString("ds_lbl",""));
                            item01.setDsName(itemObj.optString("ds_name",""));
                            item01.setDsUnit(itemObj.optString("ds_unit",""));
                            item01.setDsValue(itemObj.optString("ds_value",""));
                            gropItem.getDetails().add(item01);

                        }
                    }
                    bean.getGroupList().add(gropItem);
                }
            }

            if (unitObj.has("vol_details")) {
                JSONArray vol_details = unitObj.getJSONArray("vol_details");

                // With groups, each array entry is a group with its own details. Without groups,
                // the array itself is the flat item list.
                if (have_group==1) {
                    // 有组情况
                    for (int i = 0; i < vol_details.length(); i++) {
                        JSONObject itemObj = vol_details.getJSONObject(i);
                        BasicCellDetailsBean.CellGroupBean gropItem = new BasicCellDetailsBean.CellGroupBean();
                        if (itemObj.has("group_index")) {
                            gropItem.setGroupIndex(itemObj.getInt("group_index"));
                        }

                        if (itemObj.has("details")) {
                            JSONArray details_obj = itemObj.getJSONArray("details");
                            for (int j = 0; j < details_obj.length(); j++) {
                                JSONObject item01Obj = details_obj.getJSONObject(j);
                                BasicCellDetailsBean.CellItemBean item01 = new BasicCellDetailsBean.CellItemBean();
                                item01.setDsIndex(item01Obj.optInt("ds_index", 0));
                                item01.setDsLbl(item01Obj.optString("ds_lbl", ""));
                                item01.setDsName(item01Obj.optString("ds_name", ""));
                                item01.setDsUnit(item01Obj.optString("ds_unit", ""));
                                item01.setDsValue(item01Obj.optString("ds_value", ""));
                                gropItem.getDetails().add(item01);
                            }
                        }
                        bean.getVolDetails().add(gropItem);
                    }
                } else {
                    // 无组情况 - 创建一个默认组
                    if (vol_details != null && vol_details.length() > 0) {
                        BasicCellDetailsBean.CellGroupBean defaultGrop = new BasicCellDetailsBean.CellGroupBean();
                        defaultGrop.setGroupIndex(0);

                        for (int j = 0; j < vol_details.length(); j++) {
                            JSONObject itemObj = vol_details.getJSONObject(j);
                            BasicCellDetailsBean.CellItemBean item01 = new BasicCellDetailsBean.CellItemBean();
                            item01.setDsIndex(itemObj.optInt("ds_index", 0));
                            item01.setDsLbl(itemObj.optString("ds_lbl", ""));
                            item01.setDsName(itemObj.optString("ds_name", ""));
                            item01.setDsUnit(itemObj.optString("ds_unit", ""));
                            item01.setDsValue(itemObj.optString("ds_value", ""));
                            defaultGrop.getDetails().add(item01);
                        }

                        bean.getVolDetails().add(defaultGrop);
                    }
                }
                // 标记电池项状态
                setCellItemDsStatus(bean.getVolDetails());
            }


            if (unitObj.has("t_details")) {
                JSONArray t_details = unitObj.getJSONArray("t_details");

                // Same group handling as vol_details, applied to the temperature details.
                if (have_group==1) {
                    // 有组情况
                    for (int i = 0; i < t_details.length(); i++) {
                        JSONObject itemObj = t_details.getJSONObject(i);
                        BasicCellDetailsBean.CellGroupBean gropItem = new BasicCellDetailsBean.CellGroupBean();
                        if (itemObj.has("group_index")) {
                            gropItem.setGroupIndex(itemObj.getInt("group_index"));
                        }

                        if (itemObj.has("details")) {
                            JSONArray details_obj = itemObj.getJSONArray("details");
                            for (int j = 0; j < details_obj.length(); j++) {
                                JSONObject item01Obj = details_obj.getJSONObject(j);
                                BasicCellDetailsBean.CellItemBean item01 = new BasicCellDetailsBean.CellItemBean();
                                item01.setDsIndex(item01Obj.optInt("ds_index", 0));
                                item01.setDsLbl(item01Obj.optString("ds_lbl", ""));
                                item01.setDsName(item01Obj.optString("ds_name", ""));
                                item01.setDsUnit(item01Obj.optString("ds_unit", ""));
                                item01.setDsValue(item01Obj.optString("ds_value", ""));
                                gropItem.getDetails().add(item01);
                            }
                        }
                        bean.getTDetails().add(gropItem);
                    }
                } else {
                    // 无组情况 - 创建一个默认组
                    if (t_details != null && t_details.length() > 0) {
                        BasicCellDetailsBean.CellGroupBean defaultGrop = new BasicCellDetailsBean.CellGroupBean();
                        defaultGrop.setGroupIndex(0);

                        for (int j = 0; j < t_details.length(); j++) {
                            JSONObject itemObj = t_details.getJSONObject(j);
                            BasicCellDetailsBean.CellItemBean item01 = new BasicCellDetailsBean.CellItemBean();
                            item01.setDsIndex(itemObj.optInt("ds_index", 0));
                            item01.setDsLbl(itemObj.optString("ds_lbl", ""));
                            item01.setDsName(itemObj.optString("ds_name", ""));
                            item01.setDsUnit(itemObj.optString("ds_unit", ""));
                            item01.setDsValue(itemObj.optString("ds_value", ""));
                            defaultGrop.getDetails().add(item01);
                        }

                        bean.getTDetails().add(defaultGrop);
                    }
                }
                // 标记电池项状态
                setCellItemDsStatus(bean.getTDetails());
            }
            return bean;
        }catch (JSONException e){

        }
        // Reached only after a JSONException. The partly built bean is dropped.
        return  null;
    }
    
    /**
     * 设置CellItemBean的状态：1-最大值，2-最小值，0-普通值
     * @param volDetails 分组数据列表
     */
    private void setCellItemDsStatus(List<BasicCellDetailsBean.CellGroupBean> volDetails) {
        // 找出最大值和最小值
        float maxValue = -Float.MAX_VALUE;
        // Start values sit at opposite extremes, so the first valid value becomes both the maximum
        // and the minimum.
        float minValue = Float.MAX_VALUE;
        int validValueCount = 0;
        
        // 遍历所有组和项，找出最大值和最小值
        for (BasicCellDetailsBean.CellGroupBean groupBean : volDetails) {
            for (BasicCellDetailsBean.CellItemBean cellItem : groupBean.getDetails()) {
                // Values are never null here because the parser fills them with optString
                // defaulting to "". Empty text and "---" are left out of the range.
                String valueStr = cellItem.getDsValue().trim();
                if (!valueStr.isEmpty() && !"---".equals(valueStr)) {
                    try {
                        float value = Float.parseFloat(valueStr);
                        if (value > maxValue) {
                            maxValue = value;
                        }
                        if (value < minValue) {
                            minValue = value;
                        }
                        validValueCount++;
                    } catch (NumberFormatException e) {
                        // 忽略无法解析的值
                    }
                }
            }
        }
        
        // 如果没有有效值，无需标记
        if (validValueCount == 0) {
            return;
        }

        // 最大值等于最小值（所有值相同）时全部视为普通值
        boolean allSame = Math.abs(maxValue - minValue) < 1e-06;
        
        // 再次遍历，设置每个项的状态
        for (BasicCellDetailsBean.CellGroupBean group : volDetails) {
            for (BasicCellDetailsBean.CellItemBean item : group.getDetails()) {
                String valueStr = item.getDsValue().trim();
                try {
                    float value = Float.parseFloat(valueStr);
                    // 使用近似比较避免浮点数精度问题
                    if (!allSame && Math.abs(value - maxValue) < 1e-06) {
                        item.setDsStatus(1); // 最大值
                    } else if (!allSame && Math.abs(value - minValue) < 1e-06) {
                        item.setDsStatus(2); // 最小值
                    } else {
                        item.setDsStatus(0); // 普通值
                    }
                } catch (NumberFormatException e) {
                    item.setDsStatus(0); // 无法解析的值视为普通值
                }
            }
        }
    }

    /**
     * Must be set before any parse call. Parsing calls this listener without a null check.
     */
    public void setmIDiagnoseDataCallback(OnDiagnoseDataListener mIDiagnoseDataCallback) {
        this.mIDiagnoseDataCallback = mIDiagnoseDataCallback;
    }

    /**
     * Until this is set, replies are built but dropped in SendByteDataFeedbackMessage's catch.
     */
    public void setmService(Messenger mService) {
        this.mService = mService;
    }

    //定时器时间
    public int getTimer_ctrl() {
        return timer_ctrl;
    }

    /**
     * Lets the screen overwrite the value that the last "0x10" message delivered.
     */
    public void setTimer_ctrl(int timer_ctrl) {
        this.timer_ctrl = timer_ctrl;
    }

    /**
     * Returns the last received progress. It is not cleared between "0x01" screens.
     */
    public int getprogress() {
        return progress;
    }

    public String getGraph_ds_Type() {
        return graph_ds_Type;
    }

    public String getGraph_ds_Title() {
        return graph_ds_Title;
    }

    public String getGraph_ds_RTitle() {
        return graph_ds_RTitle;
    }

    public String getGraph_ds_RText() {
        return graph_ds_RText;
    }

    public String getStrInfo() {
        return StrInfo;
    }

    /**
     * Returns the live list, not a copy. The parser appends to it through this getter, and the
     * "0x10" updates change its rows in place.
     */
    public ArrayList<BasicDefDataStreamBean> getArrDs() {
        return arrDs;
    }

    public ArrayList<ArrayList<BasicDefGrapDS>> getArrDeteDs() {
        return arrDeteDs;
    }

    public ArrayList<BasicDefDataStreamBean> getArrCondDs() {
        return arrCondDs;
    }

    public String getCond_title() {
        return cond_title;
    }

    public String getCond_txt() {
        return cond_txt;
    }

    public ArrayList<BasicButtonBean> getArrBtn() {
        // Live list of buttons. butt_set messages change its rows' enable state and title in
        // place.
        return arrBtn;
    }

    //所有数据清除
    public void clearGraphDSData() {
        // Resets the graph screen state. progress, isSOHReportData, the SOH report lists and the
        // two showing flags are left untouched.
        arrSel_DS_Index.clear();
        gif_path = "";
        bBackBtnClick = false;
        sel_btind = -1;
        soh_btn_enable = 1;
        graph_ds_Type = "";
        graph_ds_Title = "";
        graph_ds_RTitle = "";
        graph_ds_RText = "";
        cond_title = "";
        cond_txt = "";
        StrInfo = "";
        timer_ctrl = -1;

        arrDs.clear();
        arrDeteDs.clear();
        arrShowDeteDs.clear();
        arrCondDs.clear();
        arrBtn.clear();
    }

    /**
     * Same reset value that clearGraphDSData uses for the timer.
     */
    public void setDefTimer_ctrl() {
        timer_ctrl = -1;
    }

    public void setSel_btind(int sel_btind) {
        this.sel_btind = sel_btind;
    }

    public void setbBackBtnClick(boolean bBackBtnClick) {
        this.bBackBtnClick = bBackBtnClick;
    }

    /**
     * Copies the elements into the existing list under its lock, so later changes to the caller's
     * list do not affect the next code 2 reply.
     */
    public void setRefSel_DS_Indexs(ArrayList<Integer> sel_ds_index) {
        synchronized (arrSel_DS_Index) {
            arrSel_DS_Index.clear();
            for (Integer item : sel_ds_index) {
                arrSel_DS_Index.add(item);
            }
        }
    }

    /**
     * Clears only the dynamic report lists. The static report data has its own clear method.
     */
    public void clearSOHReportData() {
        arrBaseInfo.clear();
        arrSohResult.clear();
        arrSohAny.clear();
        arrProResult.clear();

    }

    //静态
    public void clearSOHStaticReportData() {
        // Nulls both beans, so callers of their getters must handle null until a static report
        // supplies them again.
        arrStaticReportBaseInfo.clear();
        emsSysBean=null;
        cellDetailsBean=null;
    }


    public boolean isSOHReportData() {
        return isSOHReportData;
    }

    /**
     * The only way to clear the flag that "0x02" messages set.
     */
    public void setSOHReportData(boolean SOHReportData) {
        isSOHReportData = SOHReportData;
    }

    public boolean isShowingGraphDSUI() {
        return isShowingGraphDSUI;
    }

    public void setShowingGraphDSUI(boolean showingGraphDSUI) {
        isShowingGraphDSUI = showingGraphDSUI;
    }

    public String getGif_Path() {
        return gif_path;
    }

    public int getSoh_btn_enable() {
        return soh_btn_enable;
    }

    public boolean isShowingGraphDSSOHUI() {
        return isShowingGraphDSSOHUI;
    }

    public void setShowingGraphDSSOHUI(boolean showingGraphDSSOHUI) {
        isShowingGraphDSSOHUI = showingGraphDSSOHUI;
    }

    public ArrayList<BasicGrapDataStreamBean> getArrBaseInfo() {
        return arrBaseInfo;
    }


    public ArrayList<BasicGrapDataStreamBean> getArrSohResult() {
        return arrSohResult;
    }

    public ArrayList<BasicGrapDataStreamBean> getArrSohAny() {
        return arrSohAny;
    }

    public ArrayList<BasicGrapDataStreamBean> getArrProResult() {
        return arrProResult;
    }

    public ArrayList<BasicGrapDataStreamBean> getArrStaticReportBaseInfo() {
        return arrStaticReportBaseInfo;
    }

    /**
     * Null until a static report with sys_result arrives, and null again after
     * clearSOHStaticReportData.
     */
    public BasicSystemStatusBean getEmsSysBean() {
        return emsSysBean;
    }

    /**
     * Null when the static report had no cell_details or its parsing hit a JSON error.
     */
    public BasicCellDetailsBean getCellDetailsBean() {
        return cellDetailsBean;
    }
}
