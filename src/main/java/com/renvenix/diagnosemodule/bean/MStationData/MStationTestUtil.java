/*
 * Turns JSON messages from the diagnose software into the MStation beans and answers them through
 * a Messenger. parseMStationJsonData switches on sub_mode: 0x00 rebuilds menuList, 0x01 turns
 * ds_vlist into value items, and 0x02 builds the nested report tree. Each result goes to the
 * listener set with setCallbackListener. Replies for 0x00 and 0x01 are built by
 * feedBackCmdToVelreVo, which frames a small JSON object and sends it through
 * SendByteDataFeedbackMessage. The flags set by onKeydownClick and onClickReport are read and
 * cleared during the next 0x01 message, and they choose which reply goes back.
 */
package com.renvenix.diagnosemodule.bean.MStationData;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import app.util2.CoreUtils;

import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MStationTestUtil {

    /**
     * Created on the first getInstance call and reused afterwards. As a result, menuList, the
     * listener, mService and the click flags are shared by every caller.
     */
    private static MStationTestUtil instance;
    /**
     * Used as the key in the reply JSON. feedBackCmdToVelreVo stores its sub_mode argument under
     * this "mode" key.
     */
    private final String Str_Diagnose_Json_Const_mode = "mode";
    private final String Str_Diagnose_Json_Const_sub_mode = "sub_mode";
    /**
     * Set by the UI callbacks and consumed by the next 0x01 message. If both are set, the keydown
     * reply goes first and isClickReport stays true until a later 0x01 message.
     */
    private boolean isClickKeydown = false, isClickReport = false;
    /**
     * Public and changed in place: it is cleared and refilled on each 0x00 message. The same list
     * object is given to the listener, so anyone holding it sees later refills.
     */
    public ArrayList<MStationAttrData> menuList = new ArrayList<>();

    private OnDiagnoseDataListener mIDiagnoseDataCallback;
    /**
     * Until setmService is called this is null, so each send throws inside
     * SendByteDataFeedbackMessage's catch and no reply is delivered.
     */
    private Messenger mService;

    //保存和故障诊断APP进行通信的Service
    public void setmService(Messenger mService) {
        this.mService = mService;
    }

    /**
     * Puts the type and frame bytes into a Bundle on a Message with what = 24. The method is
     * synchronized on this instance, so only one send runs at a time. Any exception, including one
     * from a null mService, is only printed.
     */
    private synchronized void SendByteDataFeedbackMessage(String type, byte[] value) {
        try {
            Message msg = Message.obtain(null, 24);
            Bundle bundle = new Bundle();
            bundle.putString(JsonConstText.Const_Text_Type, type);
            bundle.putByteArray(JsonConstText.Const_Text_Cmd, value);
            msg.setData(bundle);
            mService.send(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MStationTestUtil getInstance() {
        if (instance == null) {
            instance = new MStationTestUtil();
        }
        return instance;
    }

    public void setCallbackListener(OnDiagnoseDataListener callbackListener) {
        this.mIDiagnoseDataCallback = callbackListener;
    }

    /**
     * Sends {"mode": sub_mode, "code": val} back to the diagnose software,
     * prefixed by a zero byte and the big-endian payload length.
     */
    public void feedBackCmdToVelreVo(String sub_mode, int val) {
        try {
            JSONObject json = new JSONObject();
            json.put(Str_Diagnose_Json_Const_mode, sub_mode);
            json.put("code", val);
            CoreUtils.logInfo("yhx", " jsonObject:" + json);
            String jsonString = json.toString();
            // getBytes uses the platform default charset. The length header counts bytes, not
            // characters, so non-ASCII text makes it longer than the character count.
            byte[] jsonStringByte = jsonString.getBytes();
            // Example: {"mode":"0x9C00","code":1} is 26 bytes, so txdataLen is 29, _len is 26, and
            // the header becomes 00 00 1A.
            int txdataLen = jsonStringByte.length + 3;
            byte[] txbyte = new byte[txdataLen];

            int lenHigh;
            int lenLow;
            int _len = txdataLen - 3;

            // The length field has only two bytes, so masking keeps the low 16 bits. A payload
            // longer than 65535 bytes would have its length wrap around.
            lenHigh = (_len >> 8) & 0xff;
            lenLow = _len & 0xff;
            txbyte[0] = 0x00;
            //尾部的数据量
            txbyte[1] = (byte) lenHigh;
            txbyte[2] = (byte) lenLow;

            System.arraycopy(jsonStringByte, 0, txbyte, 3, jsonStringByte.length);
            CoreUtils.logInfo("yhx", "******反馈给诊断的数据 ****new******:" + ByteHexHelper.bytesToHexString(txbyte) + " len:" + txdataLen);
            SendByteDataFeedbackMessage("82", txbyte);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onKeydownClick() {
        isClickKeydown = true;
    }

    public void onClickReport() {
        isClickReport = true;
    }

    /**
     * menu
     * {
     * "mode":"0x9c00",
     * "sub_mode":"0x00",
     * "grp_list":[{
     * "grp_txt":"转速",
     * "ds_list":[{
     * "ds_index":0,
     * "ds_attr":"0A0A",
     * "ds_name":"转速",
     * "ds_unit":"rpm"
     * },{
     * ...
     * }]
     * }]
     * }
     * value
     * {
     * "mode":"0x9c00",
     * "sub_mode":"0x01",
     * "ds_vlist":[{
     * "ds_index":0,
     * "ds_val":"15",
     * "v_state":"1"
     * },{
     * ...
     * }]
     * }
     * rep
     * {
     * "mode":"0x9c00",
     * "sub_mode":"0x02",
     * "check_result":"DTC check Test X DTCS",
     * "grp_list":[{
     * "grp_txt":"ECU SYS",
     * "ds_list":[{
     * "sys_name":"AIR CON",
     * "ds_list":[{
     * "ds_attr":"0A0A",
     * "ds_name":"转速",
     * "ds_unit":"rpm",
     * "ds_val":"ABS status",
     * "v_state":"on",
     * "v_range":"on"
     * }]
     * }]
     * }]
     * }
     */
    public void parseMStationJsonData(String jsonData) {
        try {
            JSONObject dataObj = new JSONObject(jsonData);
            // getString throws if sub_mode is missing, and the outer catch only prints the error,
            // so no callback fires and no reply is sent. A sub_mode that matches none of the three
            // branches is also ignored without any reply.
            String sub_mode = dataObj.getString("sub_mode");
            CoreUtils.logDebug("yhx", "parseMStationJsonData.sub_mode=" + sub_mode);
            if (sub_mode.equalsIgnoreCase("0x00")) {
                // The list is cleared before parsing. If parsing fails partway, menuList keeps
                // only the groups read before the error.
                menuList.clear();
                JSONArray grpList = dataObj.getJSONArray("grp_list");
                for (int i = 0; i < grpList.length(); i++) {
                    JSONObject jsonobject = grpList.getJSONObject(i);
                    MStationAttrData attrData = new MStationAttrData();
                    // Every menu key is required here: grp_txt, ds_list, and all four item fields.
                    // Any missing key throws, which ends the parse and skips the 0x9C00 reply.
                    attrData.setGrpText(jsonobject.getString("grp_txt"));

                    List<MStationAttrItemData> attrDataList = new ArrayList<>();//每一个下面有多个数据，转换成这一个Data
                    JSONArray ds_list = jsonobject.getJSONArray("ds_list");
                    for (int j = 0; j < ds_list.length(); j++) {
                        JSONObject ds = ds_list.getJSONObject(j);
                        MStationAttrItemData attrItemData = new MStationAttrItemData();
                        attrItemData.setDs_index(ds.getInt("ds_index"));
                        attrItemData.setDs_attr(ds.getString("ds_attr"));
                        attrItemData.setDs_name(ds.getString("ds_name"));
                        attrItemData.setDs_unit(ds.getString("ds_unit"));
                        attrDataList.add(attrItemData);
                    }
                    attrData.setDs_list(attrDataList);
                    menuList.add(attrData);

                    // The listener is called inside the group loop with the growing list. For
                    // example, three groups give three calls, seeing 1, 2 and 3 entries.
                    if (mIDiagnoseDataCallback != null) {
                        mIDiagnoseDataCallback.setMStationAttrData(menuList);
                    }
                }
                CoreUtils.logDebug("yhx", "menuList=" + menuList);
                // Code 1 is sent only after every group has parsed without an exception.
                feedBackCmdToVelreVo("0x9C00", 1);
            } else if (sub_mode.equalsIgnoreCase("0x01")) {
                // ds_vlist is optional. Without it no value callback fires, but one reply is still
                // sent below.
                if (dataObj.has("ds_vlist")) {//value item
                    ArrayList<MStationValueItemData> valueItemDataList = new ArrayList<>();
                    JSONArray ds_vlist = dataObj.getJSONArray("ds_vlist");
                    for (int i = 0; i < ds_vlist.length(); i++) {
                        JSONObject jsonobject = ds_vlist.getJSONObject(i);
                        MStationValueItemData valueItemData = new MStationValueItemData();
                        valueItemData.setDs_index(jsonobject.getInt("ds_index"));
                        valueItemData.setDs_val(jsonobject.getString("ds_val"));
                        valueItemData.setV_state(jsonobject.getString("v_state"));
                        valueItemDataList.add(valueItemData);
                    }
                    CoreUtils.logDebug("yhx", "valueItemDataList=" + valueItemDataList);
                    if (mIDiagnoseDataCallback != null) {
                        mIDiagnoseDataCallback.setMStationValueData(valueItemDataList);
                    }
                }

                //条件判断
                if (isClickKeydown) {//1.按键
                    feedBackCmdToVelreVo("0x9C01", 0);
                    isClickKeydown = false;
                } else {
                    if (isClickReport) {//2.查看报告
                        feedBackCmdToVelreVo("0x9C02", 2);
                        isClickReport = false;
                    } else {//3.定时反馈
                        feedBackCmdToVelreVo("0x9C01", 1);
                    }
                }
            } else if (sub_mode.equalsIgnoreCase("0x02")) {//rep
                MStationReportData mStationReportData = new MStationReportData();
                // check_result, grp_list and both levels of ds_list are optional because each is
                // checked with has(). By contrast, grp_txt, sys_name and all six item fields are
                // required.
                if (dataObj.has("check_result")) {
                    mStationReportData.setCheck_result(dataObj.getString("check_result"));
                }
                if (dataObj.has("grp_list")) {
                    List<MStationReportGroupData> grp_list = new ArrayList<>();
                    JSONArray grpList = dataObj.getJSONArray("grp_list");
                    for (int i = 0; i < grpList.length(); i++) {
                        JSONObject jsonobject = grpList.getJSONObject(i);
                        MStationReportGroupData reportGroupData = new MStationReportGroupData();
                        reportGroupData.setGrp_txt(jsonobject.getString("grp_txt"));

                        if (jsonobject.has("ds_list")) {
                            List<MStationReportDSData> ds_list = new ArrayList<>();
                            JSONArray ds_list1 = jsonobject.getJSONArray("ds_list");
                            CoreUtils.logDebug("yhx", "len=" + ds_list1.length());
                            for (int j = 0; j < ds_list1.length(); j++) {
                                JSONObject jsonobject_1 = ds_list1.getJSONObject(j);
                                MStationReportDSData report_item_data = new MStationReportDSData();
                                report_item_data.setSys_name(jsonobject_1.getString("sys_name"));

                                if (jsonobject_1.has("ds_list")) {
                                    List<MStationReportItemData> ds_list_item = new ArrayList<>();
                                    JSONArray ds_list_item_array = jsonobject_1.getJSONArray("ds_list");
                                    for (int k = 0; k < ds_list_item_array.length(); k++) {
                                        JSONObject jsonobject_1k = ds_list_item_array.getJSONObject(k);
                                        MStationReportItemData report_data_item = new MStationReportItemData();
                                        report_data_item.setDs_attr(jsonobject_1k.getString("ds_attr"));
                                        report_data_item.setDs_name(jsonobject_1k.getString("ds_name"));
                                        report_data_item.setDs_unit(jsonobject_1k.getString("ds_unit"));
                                        report_data_item.setDs_val(jsonobject_1k.getString("ds_val"));
                                        report_data_item.setV_state(jsonobject_1k.getString("v_state"));
                                        report_data_item.setV_range(jsonobject_1k.getString("v_range"));
                                        ds_list_item.add(report_data_item);
                                    }
                                    report_item_data.setDs_list(ds_list_item);
                                }
                                ds_list.add(report_item_data);
                            }
                            reportGroupData.setDs_list(ds_list);
                        }
                        grp_list.add(reportGroupData);
                    }
                    mStationReportData.setGrp_list(grp_list);
                }

                CoreUtils.logDebug("yhx", "reportData=" + mStationReportData);
                // Unlike 0x00 and 0x01, this sub_mode sends no reply after the callback.
                if (mIDiagnoseDataCallback != null) {
                    mIDiagnoseDataCallback.setMStationReportData(mStationReportData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
