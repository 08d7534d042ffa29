/*
 * Builds JSON reports from diagnostic results (system statuses, fault codes, data streams, ECU
 * data, emission-test data) and keeps the latest one in the shared static string thirdPartyData.
 * Depending on the global mode flags in GDApplication, the report is then written to a properties
 * file, uploaded through CloudClient on a worker thread, sent as a broadcast, or reduced to a
 * fault-code message sent over the socket. createDiagnoseData first merges per-fault data streams
 * from faultDataStreamMap into the caller's fault codes and then serializes. saveFaultCodeData and
 * saveSystemStatusData build a shorter or UDS-style report, and updateThirdPartyData merges extra
 * sections into whatever report is stored. uploadDiagnoseData and uploadBatteryData reshape or
 * serialize data in the background behind a loading dialog. checkSoftwarePurchase queries the
 * purchased-package list before letting the battery pack test open.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.BasicECUInfoBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_IUPRData;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.battery.BatteryData;
import app.battery.BatteryDataModel;
import app.battery.BatteryTestRecord;
import app.net.BaseResponse;
import app.battery.CloudClient;
import app.battery.PlatformResult;
import config.ConfigStore;
import app.socket2.SocketClient;
import app.diag.DiagnoseFlowManager;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import common.SignUtil;
import toast.ToastUtils;
import json.GsonHolder;
import json.JsonParser;
import app.can.listener.SwitchClickListener;
import app.can.listener.TabClickListener;
import app.util2.CoreUtils;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PreferenceStore;
import purchase.PackageListResponse;
import app.pkg.PackageStatusBean;
import app.common.CarInfo;
import app.socket.DiagnoseUploader;
import app.socket.SocketBaseMessage;
import app.socket.SocketSendVehicleInfo;
import files.FileUtils2;
import task.AsyncTaskBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方相关类
 *
 */
public final class ThirdPartyDataUtil {
    public static final String TAG = "ThirdPartyDataUtil";
    /**
     * Latest report string, shared by every method here and replaced by each builder, by
     * updateThirdPartyData, by both upload tasks and by the receiver below. An empty value makes
     * sendThirdPartyData return without doing anything.
     */
    public static String thirdPartyData = "";// 第三方测试数据
    /**
     * Taken from CarInfo only while empty, so the first package seen wins until sendThirdPartyData
     * clears it on its broadcast path. A value starting with "BMS" stops sendThirdPartyData
     * entirely.
     */
    public static String packageId;
    /**
     * Raw map from system ID to system type, looked up case-insensitively in createDiagnoseData;
     * both keys and values are cast to String there, so other types would throw ClassCastException
     * inside its catch.
     */
    public static HashMap systemTypeMap = new HashMap<>();
    /**
     * Holds the same list object last passed to createDiagnoseData; it is assigned by reference,
     * not copied.
     */
    public static ArrayList<BasicSystemStatusBean> systemStatusList = null;
    public static String tempTextA = "";
    /** The system last opened from the system list, kept for cached and store mode. */
    public static String tempSysId = "";
    public static String tempTextB = "";
    public static String tempTextC = "";
    /**
     * Nested raw map: system ID -> (fault code title -> collection of BasicDataStreamBean).
     * createDiagnoseData appends each collection to the data streams of the fault code whose title
     * matches, with system and title compared case-insensitively.
     */
    public static HashMap faultDataStreamMap = new HashMap<>();

    /**
     * Any value passed in flag skips the background upload, so the call only rebuilds
     * thirdPartyData. When none of the third-party, cloud, battery-upload or diagnose-upload modes
     * is on, the method instead sends fault codes over the socket, and only in fault-code send
     * mode.
     */
    public static void createDiagnoseData(Context context, CarInfo data, ArrayList<BasicSystemStatusBean> systemStatusList, boolean... flag) {
        LaunchLogger.writeLogFile("HZSThirdPartyDataUtil", " creat data start DIAGNOSE_TYPE=0");
        // Stored before the mode check, so the list is kept even on the socket path or when
        // nothing is built.
        ThirdPartyDataUtil.systemStatusList = systemStatusList;
        if (TextUtils.isEmpty(packageId) && data != null) {
            packageId = data.getPackageId();
        }
        // Any one of these four conditions selects the full JSON build; otherwise only the socket
        // path below can run.
        if (AppUtils.isThirdPartyDiagnose(context) || GDApplication.isCloudDataMode || GDApplication.isBatteryUploadMode || GDApplication.isDiagnoseUploadMode) {
            // Merge step: for each system ID key, the first system whose ID matches ignoring case
            // is used; each of its fault codes gets the streams of the first matching title. The
            // streams are appended to the caller's beans in place, so calling again with the same
            // beans appends them a second time.
            Iterator iter = faultDataStreamMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry faultDataStreamEntry = (Map.Entry) iter.next();
                if (systemStatusList != null && systemStatusList.size() > 0) {
                    for (int i = 0; i < systemStatusList.size(); i++) {
                        if (systemStatusList.get(i).getSystemID() != null && systemStatusList.get(i).getSystemID().equalsIgnoreCase((String) faultDataStreamEntry.getKey())) {
                            ArrayList<BasicFaultCodeBean> arrSystemFaultCode = systemStatusList.get(i).getSystemFaultCodeBean();
                            if (arrSystemFaultCode != null && arrSystemFaultCode.size() > 0) {
                                for (int j = 0; j < arrSystemFaultCode.size(); j++) {
                                    Map dataStreamEntry = (Map) faultDataStreamEntry.getValue();
                                    if (dataStreamEntry != null) {
                                        Iterator iter2 = dataStreamEntry.entrySet().iterator();
                                        while (iter2.hasNext()) {
                                            Map.Entry dataStream = (Map.Entry) iter2.next();
                                            if (arrSystemFaultCode.get(j).getTitle() != null && arrSystemFaultCode.get(j).getTitle().equalsIgnoreCase((String) dataStream.getKey())) {
                                                // Requires getDataStreamInfoList() of the fault code
                                                // to be non-null; the streams are added to that list
                                                // itself, which later feeds freeze_list.
                                                arrSystemFaultCode.get(j).getDataStreamInfoList().addAll((Collection<? extends BasicDataStreamBean>) dataStream.getValue());
                                                // Only the first title match per fault code
                                                // contributes streams.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Stops after the first system with a matching ID, so duplicate system
                            // IDs in the list receive nothing from this entry.
                            break;
                        }
                    }
                }
            }

            // Envelope layout: {"code":"1","message":...,"data":{...}}, where data is filled from
            // CarInfo and the system list below.
            JSONObject jarsonObject = new JSONObject();
            JSONObject message = new JSONObject();
            JSONArray fcInfo = new JSONArray();
            try {
                jarsonObject.put("code", "1");
                jarsonObject.put("message", "成功");
                // 客户信息
                message.put("firmware_edition", ConfigStore.getInstance().getFirmwareVersion(data.getSerialNo())); // 当前固件版本号
                message.put("sys_num", data.getSysNum());// 报告编号
                message.put("plate_num", data.getPlate() == null ? "" : data.getPlate());// 车牌号
                message.put("diagnose_start_time", data.getDiag_start_time());// 检测开始时间
                // Seconds, by integer division of the millisecond clock: for example 12345678 ms
                // gives 12345. The cloud thread later reuses this value as the properties key.
                message.put("update_time", System.currentTimeMillis() / 1000);// 采集上传时间
                message.put("bsqlx", data.getTransmission()); // 变速器类型
                message.put("theme", data.getModel_type()); // 车型
                message.put("software_version", data.getSoftVersion());
                message.put("mileage", data.getMileage()); // 行驶里程
                // 车型信息
                message.put("cj", data.getCarVender());
                message.put("cx", data.getModel());
                message.put("vin", data.getVin());
                message.put("brand", data.getCarName());
                message.put("nk", data.getYear());
                message.put("pfbz", data.getDisplacement());
                // 设备信息
                message.put("serial_number", data.getSerialNo());
                message.put("address", data.getAddress());// 地址
                message.put("lat", data.getLat());
                message.put("lon", data.getLon());
                message.put("tester", data.getInput_tester());// 操作员
                message.put("customer", data.getReport_customer());// 客户编号
                // 故障信息
                int fault_n = 0;
                if (systemStatusList != null && systemStatusList.size() > 0) {
                    for (int i = 0; i < systemStatusList.size(); i++) {
                        JSONObject fc = new JSONObject();
                        fc.put("system_name", systemStatusList.get(i).getSystemName()); // 系统名称
                        fc.put("system_id", systemStatusList.get(i).getSystemID()); // 系统ID
                        fc.put("system_uid", systemStatusList.get(i).getSystemUUID()); // 模块ID
                        // 系统类型
                        String system_id = systemStatusList.get(i).getSystemID();
                        String system_id_type = "";
                        // Linear case-insensitive scan of the type map; no match, or a null system
                        // ID (equalsIgnoreCase(null) is false), leaves system_type as "".
                        Set keys = systemTypeMap.keySet();
                        for (Iterator it = keys.iterator(); it.hasNext(); ) {
                            String key = (String) it.next();
                            if (key.equalsIgnoreCase(system_id)) {
                                system_id_type = (String) systemTypeMap.get(key);
                                break;
                            }
                        }
                        fc.put("system_type", system_id_type);
                        // Only an exact 1 from getIsNew() gives 1; any other value is written as
                        // 0.
                        int isNewSys = 0;
                        if (systemStatusList.get(i).getIsNew() == 1) {
                            isNewSys = 1;
                        }
                        fc.put("is_new_sys", isNewSys);

                        // 数据流
                        ArrayList<BasicDataStreamBean> dataStreamInfoList = systemStatusList.get(i).getDataStreamInfoList();
                        JSONArray datastreams = new JSONArray();
                        if (dataStreamInfoList != null && dataStreamInfoList.size() > 0) {
                            for (BasicDataStreamBean dataStreamInfo : dataStreamInfoList) {
                                // Sub-item streams are flattened: each child becomes its own entry
                                // with id "parent - child" and title "parent  child" (two spaces),
                                // for example parent id "01" with child "A" gives "01 - A". The
                                // parent row is not written, and getArrSubItemDataStream() must be
                                // non-null.
                                if (dataStreamInfo instanceof BasicDataStreamWithSubItemBean) {
                                    ArrayList<BasicDataStreamBean> subItemDataStreamInfo = ((BasicDataStreamWithSubItemBean) dataStreamInfo).getArrSubItemDataStream();
                                    String dataStreamInfoTitle = dataStreamInfo.getTitle();
                                    String dataStreamInfoId = dataStreamInfo.getId();
                                    for (BasicDataStreamBean subDataStreamInfo : subItemDataStreamInfo) {
                                        JSONObject datastream = new JSONObject();
                                        datastream.put("id", dataStreamInfoId + " - " + subDataStreamInfo.getId()); // 数据流ID 主ID
                                        // + 子ID
                                        datastream.put("title",
                                                dataStreamInfoTitle + "  " + subDataStreamInfo.getTitle()); // 数据流名称
                                        datastream.put("unit", subDataStreamInfo.getSrcUnit()); // 单位
                                        datastream.put("value", subDataStreamInfo.getSrcValue()); // 值
                                        datastreams.put(datastream);
                                    }
                                } else {
                                    JSONObject datastream = new JSONObject();
                                    // Plain streams keep their own id and title; unit and value
                                    // come from the source (Src) getters, as in the sub-item case.
                                    datastream.put("id", dataStreamInfo.getId()); // 数据流ID
                                    datastream.put("title", dataStreamInfo.getTitle()); // 数据流名称
                                    datastream.put("unit", dataStreamInfo.getSrcUnit()); // 单位
                                    datastream.put("value", dataStreamInfo.getSrcValue()); // 值
                                    datastreams.put(datastream);
                                }
                            }
                        }
                        fc.put("datastreams", datastreams); // 系统状态下面的数据流传递
                        // 故障码
                        ArrayList<BasicFaultCodeBean> arrSystemFaultCodeBean = systemStatusList.get(i).getSystemFaultCodeBean();
                        JSONArray faultdata = new JSONArray();
                        if (arrSystemFaultCodeBean != null && arrSystemFaultCodeBean.size() > 0) {
                            for (int j = 0; j < arrSystemFaultCodeBean.size(); j++) {
                                fault_n++;
                                JSONObject faultdataJson = new JSONObject();
                                faultdataJson.put("code", arrSystemFaultCodeBean.get(j).getTitle()); // 故障码
                                faultdataJson.put("description", arrSystemFaultCodeBean.get(j).getContext()); // 故障码
                                faultdataJson.put("status", arrSystemFaultCodeBean.get(j).getStatus()); // 故障码状态
                                faultdataJson.put("fault_id", arrSystemFaultCodeBean.get(j).getId()); // 故障码id
                                // 故障码冻结帧数据
                                ArrayList<BasicDataStreamBean> arrFaultDataStreamInfoBean = arrSystemFaultCodeBean.get(j).getDataStreamInfoList();
                                // The fault code's stream list is dereferenced with no null check;
                                // isExitFreeze is true when it holds at least one entry, including
                                // any added by the merge above.
                                faultdataJson.put("isExitFreeze", arrFaultDataStreamInfoBean.size() > 0);
                                JSONArray freezeData = new JSONArray();
                                if (arrFaultDataStreamInfoBean.size() > 0) {
                                    for (int k = 0; k < arrFaultDataStreamInfoBean.size(); k++) {
                                        JSONObject datastream = new JSONObject();
                                        datastream.put("freeze_title", arrFaultDataStreamInfoBean.get(k).getTitle()); // 冻结帧名称
                                        datastream.put("freeze_value", arrFaultDataStreamInfoBean.get(k).getSrcValue()); // 冻结帧值
                                        datastream.put("freeze_unit", arrFaultDataStreamInfoBean.get(k).getSrcUnit()); // 冻结帧单位
                                        freezeData.put(datastream);
                                    }
                                }
                                faultdataJson.put("freeze_list", freezeData); // 冻结帧值
                                faultdata.put(faultdataJson);
                            }
                        }
                        fc.put("faultdata", faultdata);
                        // ECU信息
                        JSONArray ecuJsonArray = new JSONArray();
                        // The ECU list is dereferenced with no null check; an exception here ends
                        // the whole build through the outer catch, so no report for any system is
                        // stored.
                        ArrayList<BasicECUInfoBean> systemECUInfoBean = systemStatusList.get(i).getSystemECUInfoBean();
                        if (systemECUInfoBean.size() > 0) {
                            for (int k = 0; k < systemECUInfoBean.size(); k++) {
                                JSONObject datastream = new JSONObject();
                                datastream.put("title", systemECUInfoBean.get(k).getTitle()); // 名称
                                datastream.put("value", systemECUInfoBean.get(k).getValue()); // 值
                                datastream.put("ecuType", systemECUInfoBean.get(k).getEcuType()); // 信息代码
                                datastream.put("id", systemECUInfoBean.get(k).getId()); // 索引
                                ecuJsonArray.put(datastream);
                            }
                        }
                        fc.put("ecu_info", ecuJsonArray); // 系统ECU信息值传递
                        fcInfo.put(fc);
                    }
                }
                message.put("fault_n", fault_n); // 个数
                message.put("fault_codes", fcInfo); // 系统数据(系统名称、系统ID、模块ID、系统类型、数据流、故障码、ECU)
                jarsonObject.put("data", message);

                // thirdPartyData is replaced only after the whole object is built, so any failure
                // above leaves the previous report in place.
                thirdPartyData = jarsonObject.toString();
                LaunchLogger.writeLogFile("HZSThirdPartyDataUtil", " creat data end mThirdPartyData=" + thirdPartyData);
                // Without flag arguments, one worker thread is picked with the modes checked in
                // order cloud, battery upload, diagnose upload; the first true flag wins.
                if (flag.length == 0) {
                    Thread thread;
                    if (GDApplication.isCloudDataMode) {
                        thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                synchronized (this) {
                                    try {
                                        // message is captured by the thread; getString returns
                                        // update_time as text, and it becomes the property key.
                                        // thirdPartyData is read when the thread runs, so a report
                                        // built in between would be the one saved and sent.
                                        String logTime = message.getString("update_time");
                                        // Reports accumulate in launch_data.properties under the
                                        // storage root, one property per report, keyed by its
                                        // timestamp.
                                        String filePath = StorageUtils.getRootPath() + "/launch_data.properties";
                                        FileUtils2.saveProperty(filePath, logTime, thirdPartyData);
                                    } catch (JSONException e) {
                                    }
                                    // Runs even when the save above fails, because the
                                    // JSONException is caught and ignored.
                                    new CloudClient(context).detectVehicle(thirdPartyData);
                                }
                            }
                        };
                    } else if (GDApplication.isBatteryUploadMode) {
                        thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                synchronized (this) {
                                    // Uploads the full report with the current millisecond time;
                                    // the third argument is false here, while the user-started
                                    // uploadBatteryData passes true.
                                    new CloudClient(context).uploadWxBatteryData(thirdPartyData, String.valueOf(System.currentTimeMillis()), false);
                                }
                            }
                        };
                    } else {
                        // Third-party diagnose alone sets no upload mode, so the report stays in
                        // thirdPartyData for sendThirdPartyData and no thread starts.
                        if (!GDApplication.isDiagnoseUploadMode) {
                            return;
                        }
                        thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                synchronized (this) {
                                    new CloudClient(context).uploadInspectionData(thirdPartyData, String.valueOf(System.currentTimeMillis()), false, false);
                                }
                            }
                        };
                    }
                    thread.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LaunchLogger.writeLogFile("HZSThirdPartyDataUtil", "生成json数据异常");
            }
        } else {
            // Socket path: runs only in fault-code send mode with a non-empty list; in every other
            // case the method ends without output.
            if (GDApplication.isFaultCodeSendMode && systemStatusList != null && systemStatusList.size() > 0) {
                JSONArray faultCodeStrArray = new JSONArray();
                for (int i = 0; i < systemStatusList.size(); i++) { // 每个系统
                    ArrayList<BasicFaultCodeBean> arrSystemFaultCodeBean = systemStatusList.get(i).getSystemFaultCodeBean();
                    if (arrSystemFaultCodeBean != null && arrSystemFaultCodeBean.size() > 0) {
                        // The system name is copied into every fault entry of that system as
                        // sysName.
                        String tempFaultCodeTitle = systemStatusList.get(i).getSystemName();
                        for (BasicFaultCodeBean basicFaultCodeBean : arrSystemFaultCodeBean) {
                            JSONObject faultData = new JSONObject();
                            try {
                                faultData.put("title", basicFaultCodeBean.getTitle());
                                faultData.put("context", basicFaultCodeBean.getContext());
                                faultData.put("sysName", tempFaultCodeTitle);
                                faultData.put("status", basicFaultCodeBean.getStatus());
                                faultCodeStrArray.put(faultData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // 通过socket发送故障码信息
                DiagnoseUploader uploader = DiagnoseUploader.getInstance(context);
                SocketBaseMessage socketMessage = new SocketSendVehicleInfo();
                // Message type 6 with text "sendFaultCodeInfo"; location and VIN come from the
                // static fields of MainActivity and DiagnoseConstants.
                socketMessage.setType(6);
                socketMessage.setMessage("sendFaultCodeInfo");
                socketMessage.setLocation(MainActivity.location);
                socketMessage.setSerial_num(PreferenceStore.getInstance(uploader.context).getString("serialNo"));
                // Send time is the local millisecond clock plus the uploader's timeDiff offset.
                socketMessage.setSendTime(System.currentTimeMillis() + uploader.timeDiff);
                socketMessage.setWindows_vin(DiagnoseConstants.VIN_CODE);
                try {
                    // The message bean is serialized, parsed back into a JSONObject, and given the
                    // faultcodeInfo array, so the socket text holds the bean fields plus the fault
                    // list.
                    String messageJson = JsonParser.getInstance().toJson(socketMessage);
                    JSONObject faultCodeJson = new JSONObject(messageJson);
                    faultCodeJson.put("faultcodeInfo", faultCodeStrArray);
                    String faultCodeJsonFinal = faultCodeJson.toString();
                    CoreUtils.logDebug("hzs", "getHttDtcInfoJson-->faultCodeJsonFinal=" + faultCodeJsonFinal);
                    // The trailing "\r\n" ends the message on the socket stream.
                    SocketClient.getInstance().sendMessage(faultCodeJsonFinal + "\r\n");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Routes the stored report: nothing when it is empty or the package starts with "BMS"; battery
     * upload mode re-uploads it as is; diagnose upload mode reshapes and uploads it; otherwise it
     * is broadcast.
     */
    public static void sendThirdPartyData(Context context) {
        LaunchLogger.writeLogFile("HZSThirdPartyDataUtil", "sendDataToThirdParty mThirdPartyData=" + thirdPartyData);
        if (TextUtils.isEmpty(thirdPartyData)) {
            return;
        }
        // startsWith is case-sensitive, so only an upper-case "BMS" prefix blocks sending.
        if (!TextUtils.isEmpty(packageId) && packageId.startsWith("BMS")) {
            return;
        }
        if (GDApplication.isBatteryUploadMode) {
            // fromBattery is false, so uploadBatteryData sends the stored string unchanged instead
            // of serializing a record.
            uploadBatteryData(false, String.valueOf(System.currentTimeMillis()), context, null);
            return;
        }
        if (GDApplication.isDiagnoseUploadMode) {
            // isBattery is false, so uploadDiagnoseData reshapes the stored createDiagnoseData
            // output before uploading.
            uploadDiagnoseData(false, String.valueOf(System.currentTimeMillis()), context, null);
            return;
        }

        // Cleared only on the broadcast path, so the next builder call takes packageId from the
        // new CarInfo; after an upload the old value stays.
        packageId = "";
        Intent intent = new Intent();
        // Action and extra share the name "cyp_test_data", the same action the receiver in the
        // static block handles.
        intent.setAction("cyp_test_data");
        intent.putExtra("cyp_test_data", thirdPartyData);
        context.sendBroadcast(intent);
    }

    /**
     * Builds either the UDS-report form (UDS report mode) or a short form {equipmentId, vin, time,
     * reportTime, errList}, stores it, then saves and uploads it on a worker thread unless data is
     * null or the package is DEMO.
     */
    public static void saveFaultCodeData(Context context, CarInfo data, List<BasicFaultCodeBean> faultCodeBeanList) {
        String result = "";
        try {
            JSONObject jo = new JSONObject();
            if (GDApplication.isUdsReportMode) {
                result = buildUdsReportJson(context, data, faultCodeBeanList, null,
                        String.valueOf(System.currentTimeMillis()));
            } else {
                jo.put("equipmentId", PreferenceStore.getInstance(context).getString("serialNo"));
                jo.put("vin", data.getVin());
                // Multiplying by 1000L makes the product a long: a start time of 1234 becomes
                // 1234000.
                jo.put("time", data.getDiag_start_time() * 1000L);
                // reportTime is the millisecond clock as a string; the worker thread reads it back
                // as the properties key.
                jo.put("reportTime", "" + System.currentTimeMillis());

                JSONArray ja = new JSONArray();
                // A null or empty list still gives an "errList":[] entry.
                if (faultCodeBeanList != null && faultCodeBeanList.size() > 0) {
                    for (int i = 0; i < faultCodeBeanList.size(); i++) {
                        JSONObject jo2 = new JSONObject();
                        jo2.put("errId", faultCodeBeanList.get(i).getTitle());
                        jo2.put("errName", faultCodeBeanList.get(i).getContext());
                        ja.put(jo2);
                    }
                }
                jo.put("errList", ja);
                result = jo.toString();
            }
        } catch (JSONException e) {
        }
        // Overwrites the stored report even when the build failed and result is "".
        thirdPartyData = result;

        if (TextUtils.isEmpty(packageId) && data != null) {
            packageId = data.getPackageId();
        }
        // DEMO is matched ignoring case; DEMO packages and a null CarInfo are kept in memory only,
        // with no file write and no upload.
        if (data != null && !"DEMO".equalsIgnoreCase(data.getPackageId())) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    synchronized (this) {
                        LaunchLogger.writeLogFile("HZS", "setCatlTestData mThirdPartyData");
                        // Reads the static field when the thread runs, so a newer report stored in
                        // between is the one saved.
                        if (!TextUtils.isEmpty(thirdPartyData)) {
                            LaunchLogger.writeLogFile("HZS", "setCatlTestData mThirdPartyData!=null");
                            try {
                                JSONObject object = new JSONObject(thirdPartyData);
                                // Both report forms put reportTime at the top level, so the key
                                // exists whenever the build reached that point.
                                String logTime = object.getString("reportTime");
                                String filePath = StorageUtils.getRootPath() + "/launch_data.properties";
                                FileUtils2.saveProperty(filePath, logTime, thirdPartyData);
                                new CloudClient(context).uploadUdsData(thirdPartyData);
                            } catch (JSONException e) {
                                // Rethrown as an unchecked exception, which leaves run() on this
                                // worker thread, not in the caller.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Same flow as saveFaultCodeData, but the short form flattens the fault codes of every system
     * into errList. isSubItem true stores the report without the file save or upload.
     */
    public static void saveSystemStatusData(Context context, CarInfo data, List<BasicSystemStatusBean> systemStatusList,
                                            boolean isSubItem) {
        String result = "";
        try {
            JSONObject jo = new JSONObject();
            if (GDApplication.isUdsReportMode) {
                result = buildUdsReportJson(context, data, null, systemStatusList,
                        String.valueOf(System.currentTimeMillis()));
            } else {
                jo.put("equipmentId", PreferenceStore.getInstance(context).getString("serialNo"));
                jo.put("vin", data.getVin());
                jo.put("time", data.getDiag_start_time() * 1000L);
                jo.put("reportTime", "" + System.currentTimeMillis());
                JSONArray ja = new JSONArray();
                if (systemStatusList != null && systemStatusList.size() > 0) {
                    for (int i = 0; i < systemStatusList.size(); i++) {
                        // Systems with a null or empty fault list add nothing; the order follows
                        // systems first, then codes within each.
                        ArrayList<BasicFaultCodeBean> arrSystemFaultCodeBean = systemStatusList.get(i).getSystemFaultCodeBean();
                        if (arrSystemFaultCodeBean != null && arrSystemFaultCodeBean.size() > 0) {
                            for (int j = 0; j < arrSystemFaultCodeBean.size(); j++) {
                                JSONObject jo2 = new JSONObject();
                                jo2.put("errId", arrSystemFaultCodeBean.get(j).getTitle());
                                jo2.put("errName", arrSystemFaultCodeBean.get(j).getContext());
                                ja.put(jo2);
                            }
                        }
                    }
                }
                jo.put("errList", ja);
                result = jo.toString();
            }
        } catch (JSONException e) {
        }
        thirdPartyData = result;

        if (TextUtils.isEmpty(packageId) && data != null) {
            packageId = data.getPackageId();
        }
        // Besides the DEMO and null checks, a true isSubItem also skips the file write and upload.
        if (data != null && !"DEMO".equalsIgnoreCase(data.getPackageId()) && !isSubItem) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    synchronized (this) {
                        LaunchLogger.writeLogFile("HZS", "setCatlTestData mThirdPartyData");
                        if (!TextUtils.isEmpty(thirdPartyData)) {
                            LaunchLogger.writeLogFile("HZS", "setCatlTestData mThirdPartyData!=null");
                            try {
                                JSONObject object = new JSONObject(thirdPartyData);
                                String logTime = object.getString("reportTime");
                                String filePath = StorageUtils.getRootPath() + "/launch_data.properties";
                                FileUtils2.saveProperty(filePath, logTime, thirdPartyData);
                                new CloudClient(context).uploadUdsData(thirdPartyData);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * With a car icon present, the battery pack test opens at once; otherwise a tip dialog is
     * shown whose confirm button uses SwitchClickListener with argument 4 and whose cancel uses
     * TabClickListener.SECOND.
     */
    public static void checkCarIconAndRun(Context context, HomePagePresenter presenter) {
        if (AppUtils.hasCarIcon(context)) {
            presenter.openBatteryPackTest();
        } else {
            BaseDialog dialog = new MessageDialog(context, R.string.common_title_tips,
                    R.string.no_caricon_tips);
            dialog.setPositiveButton(R.string.common_confirm, true, new SwitchClickListener(context, 4));
            dialog.setNegativeButton(R.string.cancel, true, TabClickListener.SECOND);
            dialog.show();
        }
    }

    /**
     * When the BMS mode is already on, a diagnosis is running and the third argument is false,
     * only the exit confirmation is shown. Otherwise the mode flag is set to the third argument:
     * true goes straight to the car icon check, false first checks network, login and the purchase
     * list.
     */
    public static void checkSoftwarePurchase(final Context context, final HomePagePresenter presenter, final boolean isCatlBms) {
        if (DiagnoseFlowManager.getInstance().isBmsMode && !isCatlBms && MainActivity.isDiagnosing) {
            // The context is cast to Activity here, so callers on this path must pass an Activity.
            DiagnoseFlowManager.getInstance().showExitConfirm((Activity) context);
        } else {
            // Set before the network and login checks, so an early return below still leaves the
            // flag changed.
            DiagnoseFlowManager.getInstance().isBmsMode = isCatlBms;
            if (isCatlBms) {
                checkCarIconAndRun(context, presenter);
            } else {
                try {
                    // Without a network a toast is shown and nothing else runs.
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        ToastUtils.showRes(context, R.string.common_network_error);
                        return;
                    }
                    // A false result ends the flow without any message from this method.
                    if (!LoginHelper.requireLogin(context, 1)) {
                        return;
                    }
                    // Shown before the task starts; onPostExecute or the catch at the end
                    // dismisses it.
                    LoadingDialog.showLoadingRes(context, R.string.waiting);
                    new AsyncTaskBase<Void, Void, PackageListResponse>() {
                        // Package id compared against every returned entry to decide whether it
                        // was bought and whether it has expired.
                        private static final int PACKAGE_ID = 2607;

                        @Override
                        public final PackageListResponse doInBackground(Void... params) {
                            String cc = PreferenceStore.getInstance(context).getString("user_id");
                            String serialNo = PreferenceStore.getInstance(context).getString("serialNo");
                            // Signature over the text "serialNo=<serial>" with the key from
                            // LoginHelper.getSignWord2(); it travels as the sign query parameter.
                            String sig = SignUtil.sign("serialNo=" + serialNo, LoginHelper.getSignWord2());

                            ContextInitializer.getClient(context);
                            HttpClient2.init(context);
                            JsonParser gson = JsonParser.getInstance();
                            GsonHolder gsonHolder = GsonHolder.getInstance();
                            ConfigStore configStore = ConfigStore.getInstance(context);
                            FileDownloader fileDownloader = AppContext.getInstance(context).downloader;

                            String serviceUrl = null;
                            try {
                                // If the config lookup throws, serviceUrl stays null and the
                                // built-in default endpoint is used, the same as for an empty
                                // value.
                                serviceUrl = configStore.getValue("bought.soft.list");
                            } catch (RequestException e) {
                                e.printStackTrace();
                            }
                            String url = NetworkUtils.UrlBuilder.build(false, TextUtils.isEmpty(serviceUrl) ? "http://softmall.example/rest/softpack/buyedListWithSPFM" : serviceUrl,
                                    "serialNo", serialNo, "cc", cc, "sign", sig);
                            CoreUtils.logDebug("HZS", "getBoughtSoftListFromMall..serviceUrl=" + url);
                            OkHttpClient httpClient = ContextInitializer.getClient(context);
                            Request.Builder builder = new Request.Builder();
                            builder.url(url);
                            builder.get();
                            Request request = builder.build();
                            PackageListResponse response = null;
                            try {
                                // Runs synchronously, which is allowed because doInBackground is
                                // off the main thread; the whole body is read as a string.
                                Response resp = httpClient.newCall(request).execute();
                                String respData = null;
                                respData = resp.body().string();
                                CoreUtils.logDebug("HZS", "getBoughtSoftListFromMall..response.." + resp.isSuccessful() + "---" + respData);
                                // A non-successful HTTP status leaves response null, which
                                // onPostExecute reports with the generic failure toast.
                                if (resp.isSuccessful()) {
                                    response = gson.fromJson(respData,
                                            PackageListResponse.class);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception becomes a response with code -2 and the exception
                                // message, shown in the failure toast.
                                response = new PackageListResponse();
                                response.setCode(-2);
                                response.setMessage(e.getMessage());
                            }
                            return response;
                        }

                        @Override
                        public final void onPostExecute(PackageListResponse result) {
                            LoadingDialog.dismissLoading(context);
                            // Code 0 means the query worked. The loop does not break, so if
                            // several entries match the package id, the last one decides expiry:
                            // flags 0 then 1 give expired.
                            if (result != null && result.getCode() == 0) {
                                List<PackageStatusBean> data = result.getData();
                                boolean hasBought = false;
                                boolean isExpired = false;
                                if (data != null && data.size() > 0) {
                                    for (PackageStatusBean bean : data) {
                                        if (bean.getPackageId() == PACKAGE_ID) {
                                            isExpired = bean.getSoftStateFlag() == 1;
                                            hasBought = true;
                                        }
                                    }
                                }
                                // Not bought shows a buy prompt; bought but expired shows a renew
                                // prompt. Both positive buttons use the same
                                // HeightDialogClickListener, and cancel does nothing.
                                if (!hasBought || isExpired) {
                                    String serialNo = PreferenceStore.getInstance(context).getString("serialNo");
                                    BaseDialog dialog = new MessageDialog(context);
                                    if (!hasBought) {
                                        dialog.setMessage(context.getString(R.string.soft_need_buy, context.getString(R.string.catl_bms_soft_name)));
                                        dialog.setPositiveButton(R.string.cy_buy, true, new HeightDialogClickListener(presenter, serialNo, 0));
                                    } else {
                                        dialog.setMessage(context.getString(R.string.soft_need_renew, context.getString(R.string.catl_bms_soft_name)));
                                        dialog.setPositiveButton(R.string.imm_renewal, true, new HeightDialogClickListener(presenter, serialNo, 0));
                                    }
                                    dialog.setNegativeButton(R.string.cancel, true, NoOpClickListener.INSTANCE);
                                    dialog.show();
                                } else {
                                    // Only a bought, unexpired package goes on to the car icon
                                    // check.
                                    ThirdPartyDataUtil.checkCarIconAndRun(context, presenter);
                                }
                            } else if (result != null) {
                                ToastUtils.showText(context, context.getString(com.renvenix.location.R.string.query_faile) + ":" + result.getMessage());
                            } else {
                                ToastUtils.showRes(context, com.renvenix.location.R.string.query_faile);
                            }
                        }
                    }.execute();
                } catch (Exception e) {
                    // Dismisses the loading dialog before rethrowing, so a failure while setting
                    // up the task does not leave it on screen.
                    LoadingDialog.dismissLoading(context);
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Report layout: {"reportTime":time,"uds":[header command, error command]}. Each command has
     * SqlCmdName, DBC and a Parameter holding a JSON array stored as a string, so it is encoded
     * twice. Errors come from the flat list first, then from every system's fault codes. data must
     * be non-null.
     */
    public static String buildUdsReportJson(Context context, CarInfo data, List<BasicFaultCodeBean> faultCodeBeanList,
                                            List<BasicSystemStatusBean> systemStatusList, String time) {
        JSONObject jo = new JSONObject();
        String vin = data.getVin();
        if (TextUtils.isEmpty(vin)) {
            // An empty or null VIN is replaced by a string of 17 zeros.
            vin = "00000000000000000";
        }
        try {
            jo.put("reportTime", time);

            JSONArray sqlJA = new JSONArray();
            JSONObject sqlCmd1 = new JSONObject();
            // The Java literal gives two backslashes between path segments; JSON output escapes
            // them again.
            sqlCmd1.put("SqlCmdName", "ChkHqStn\\\\Plugin\\\\CkDEquip\\\\InsUDS_1");
            sqlCmd1.put("DBC", "db_wm");
            JSONArray jaParam = new JSONArray();
            JSONObject param = new JSONObject();
            // Millisecond clock text joined with a fixed 36-character literal and cut to 36
            // characters: with 13 clock digits, the id keeps those digits and the first 23
            // characters of the literal. The same id ties the header row to every error row.
            String uuid = (System.currentTimeMillis() + "fd9b1d34-578e-440e-bea3-45a52c58d115").substring(0, 36);
            param.put("udsUploadGuid", uuid);
            param.put("equipmentId", PreferenceStore.getInstance(context).getString("serialNo"));
            param.put("vin", vin);
            param.put("barcode", "");
            // Start time times 1000 as a string, unlike the short report forms where time is a
            // number.
            param.put("time", "" + data.getDiag_start_time() * 1000L);
            jaParam.put(param);
            sqlCmd1.put("Parameter", jaParam.toString());
            sqlJA.put(sqlCmd1);

            JSONObject sqlCmd2 = new JSONObject();
            sqlCmd2.put("SqlCmdName", "ChkHqStn\\\\Plugin\\\\CkDEquip\\\\InsUDSErrs_1");
            sqlCmd2.put("DBC", "db_wm");
            JSONArray errList = new JSONArray();
            if (faultCodeBeanList != null && faultCodeBeanList.size() > 0) {
                for (int i = 0; i < faultCodeBeanList.size(); i++) {
                    JSONObject jo2 = new JSONObject();
                    jo2.put("errId", faultCodeBeanList.get(i).getTitle());
                    jo2.put("errName", faultCodeBeanList.get(i).getContext());
                    jo2.put("errState", faultCodeBeanList.get(i).getStatus());
                    // errValue is always the string "0".
                    jo2.put("errValue", "0");
                    jo2.put("udsUploadGuid", uuid);
                    errList.put(jo2);
                }
            }

            if (systemStatusList != null && systemStatusList.size() > 0) {
                for (int i = 0; i < systemStatusList.size(); i++) {
                    ArrayList<BasicFaultCodeBean> arrSystemFaultCodeBean = systemStatusList.get(i).getSystemFaultCodeBean();
                    if (arrSystemFaultCodeBean != null && arrSystemFaultCodeBean.size() > 0) {
                        for (int j = 0; j < arrSystemFaultCodeBean.size(); j++) {
                            JSONObject jo2 = new JSONObject();
                            jo2.put("errId", arrSystemFaultCodeBean.get(j).getTitle());
                            jo2.put("errName", arrSystemFaultCodeBean.get(j).getContext());
                            jo2.put("errState", arrSystemFaultCodeBean.get(j).getStatus());
                            jo2.put("errValue", "0");
                            jo2.put("udsUploadGuid", uuid);
                            errList.put(jo2);
                        }
                    }
                }
            }

            sqlCmd2.put("Parameter", errList.toString());
            sqlJA.put(sqlCmd2);

            jo.put("uds", sqlJA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * Parses the stored report (an empty one becomes a new object), merges one section chosen by
     * type, stores the result and returns thirdPartyData. Types: 2 ready/support state, 3 fault
     * codes, 16 IUPR data, 1 vehicle and ECU data, 15 communication failure; any other type
     * changes nothing.
     */
    public static String updateThirdPartyData(Context context, int type, Object object) {
        JSONObject jsonObject;
        if (TextUtils.isEmpty(thirdPartyData)) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(thirdPartyData);
            } catch (JSONException e) {
                e.printStackTrace();
                // An unparsable stored report gives a null object; cases 2, 3 and 16 then leave
                // thirdPartyData untouched, while cases 1 and 15 need a parsable or empty stored
                // value.
                jsonObject = null;
            }
        }
        switch (type) {
            case 2: // 就绪状态
                // object must be a JSON string carrying readyStateInfo and supportStateInfo. If
                // the second key is missing, the first is still stored, because the inner catch
                // sits before the write.
                String readyState = (String) object;
                try {
                    JSONObject jo = new JSONObject(readyState);
                    if (jsonObject != null) {
                        try {
                            jsonObject.put("readyStateInfo", jo.getString("readyStateInfo")); // 就绪状态
                            jsonObject.put("supportStateInfo", jo.getString("supportStateInfo")); // 支持状态
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        thirdPartyData = jsonObject.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3: // 故障码信息
                // A non-ArrayList argument still stores an empty faultCodeData object.
                JSONObject faultCodeJsonObject = new JSONObject();
                if (object instanceof ArrayList<?>) {
                    ArrayList<BasicFaultCodeBean> arrSystemFaultCodeBean = (ArrayList<BasicFaultCodeBean>) object;
                    try {
                        faultCodeJsonObject.put("count", arrSystemFaultCodeBean.size());
                        JSONArray fc = new JSONArray();
                        boolean isHasPermanent = false;// 是否含有永久码
                        for (int i = 0; i < arrSystemFaultCodeBean.size(); i++) {
                            JSONObject obj = new JSONObject();
                            obj.put("sysIDForEP", arrSystemFaultCodeBean.get(i).getSysIDForEP());
                            obj.put("title", arrSystemFaultCodeBean.get(i).getTitle());
                            obj.put("context", arrSystemFaultCodeBean.get(i).getContext());
                            obj.put("status", arrSystemFaultCodeBean.get(i).getStatus());
                            // Status "10" marks a permanent code: statuses "01" and "10" give
                            // isHasPermanent = 1, while "01" alone gives 0.
                            if ("10".equals(arrSystemFaultCodeBean.get(i).getStatus())) {
                                isHasPermanent = true;
                            }
                            fc.put(obj);
                        }
                        faultCodeJsonObject.put("faultCode", fc);
                        faultCodeJsonObject.put("isHasPermanent", isHasPermanent ? 1 : 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (jsonObject != null) {
                    try {
                        jsonObject.put("faultCodeData", faultCodeJsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    thirdPartyData = jsonObject.toString();
                }
                break;
            case 16: // IUPR数据
                // iuprData is added only when the IUPR list is non-empty; the report is written
                // back in both cases.
                EP_IUPRData epIUPRData = (EP_IUPRData) object;
                JSONObject iuprD = new JSONObject();
                try {
                    iuprD.put("obd_Count", epIUPRData.getObd_Count());
                    iuprD.put("fireCount", epIUPRData.getFireCount());
                    List<EP_IUPRData.EP_IUPR> lstIUPR = epIUPRData.getListIUPR();
                    if (lstIUPR != null && !lstIUPR.isEmpty()) {
                        JSONArray jaIUPRARR = new JSONArray();
                        for (int i = 0; i < lstIUPR.size(); i++) {
                            JSONObject iuprD2 = new JSONObject();
                            iuprD2.put("abbreviation", lstIUPR.get(i).getAbbreviation());
                            iuprD2.put("title", lstIUPR.get(i).getTitle());
                            iuprD2.put("count", lstIUPR.get(i).getCount());
                            iuprD2.put("successCount",
                                    lstIUPR.get(i).getSuccessCount());
                            iuprD2.put("iuprRate", lstIUPR.get(i).getIuprRate());
                            jaIUPRARR.put(iuprD2);
                        }
                        iuprD.put("ep_iupr", jaIUPRARR);

                        if (jsonObject != null) {
                            try {
                                jsonObject.put("iuprData", iuprD);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (jsonObject != null) {
                        thirdPartyData = jsonObject.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1: // ECU的VIN、CVN、CALID
                // Any object other than EP_VehicleInfo leaves the report unchanged.
                if (!(object instanceof EP_VehicleInfo)) {
                    break;
                }

                try {
                    jsonObject.put("serialNum", PreferenceStore.getInstance(context).getString("serialNo"));
                    jsonObject.put("faultCodeLampStatus", ((EP_VehicleInfo) object).getFaultCodeLampStatus());
                    jsonObject.put("clearDTCODO", ((EP_VehicleInfo) object).getClearDTCODO());
                    jsonObject.put("cummunicationStatus", 0);
                    // An empty protocol or "FE" (any case) gives 0xFE, which is 254; other text is
                    // parsed as decimal, so "6" gives 6. Non-decimal text such as "0A" throws
                    // NumberFormatException, which is caught, and the report is not written back.
                    int protocol = (TextUtils.isEmpty(DiagnoseConstants.obdCheckProtocal) || DiagnoseConstants.obdCheckProtocal
                            .equalsIgnoreCase("FE")) ? 0xFE :
                            Integer.valueOf(DiagnoseConstants.obdCheckProtocal);
                    jsonObject.put("protocol", protocol);
                    jsonObject.put("ignitionType", ((EP_VehicleInfo) object).getIgnition_Type());
                    jsonObject.put("vin", DiagnoseConstants.VIN_CODE);
                    jsonObject.put("vehicleLicense", DiagnoseConstants.LICENSEPLATE);
                    jsonObject.put("sendCount", 1);

                    JSONArray cvnCalIdData = new JSONArray();// 第三方数据

                    // getArrECU() is used with no null check; a null list throws, is caught, and
                    // the report is not written back.
                    ArrayList<EP_ECUInfoBean> mListECU = ((EP_VehicleInfo) object).getArrECU();
                    for (int i = 0; i < mListECU.size(); i++) {
                        JSONObject cvnCalIdObj = new JSONObject();

                        // Display name and module id are both derived from the ECU name through
                        // AppUtils.
                        cvnCalIdObj.put("name", AppUtils.getEcuName(mListECU.get(i).getName()));
                        cvnCalIdObj.put("moduleId", AppUtils.getModuleId(mListECU.get(i).getName()));
                        cvnCalIdObj.put("VIN", mListECU.get(i).getVIN());
                        // arrCVN and arrCalID appear only for ECUs where those lists are non-null
                        // and non-empty.
                        if (mListECU.get(i).getArrCVN() != null
                                && mListECU.get(i).getArrCVN().size() > 0) {
                            JSONArray arrCVNJsonArray = new JSONArray();
                            for (int m = 0; m < mListECU.get(i).getArrCVN().size(); m++) {
                                arrCVNJsonArray.put(mListECU.get(i).getArrCVN().get(m));
                            }
                            cvnCalIdObj.put("arrCVN", arrCVNJsonArray);
                        }
                        if (mListECU.get(i).getArrCalID() != null
                                && mListECU.get(i).getArrCalID().size() > 0) {
                            JSONArray arrCalIDJsonArray = new JSONArray();
                            for (int n = 0; n < mListECU.get(i).getArrCalID().size(); n++) {
                                arrCalIDJsonArray.put(mListECU.get(i).getArrCalID().get(n));
                            }
                            cvnCalIdObj.put("arrCalID", arrCalIDJsonArray);
                        }

                        cvnCalIdData.put(cvnCalIdObj);
                    }

                    if (jsonObject != null) {
                        try {
                            jsonObject.put("cvnCalIdData", cvnCalIdData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    thirdPartyData = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 15: // 通讯失败数据
                try {
                    jsonObject.put("serialNum", PreferenceStore.getInstance(context).getString("serialNo"));
                    jsonObject.put("cummunicationStatus", 0);
                    // The object is stored as given; the field is written even when the reason is
                    // not a string.
                    jsonObject.put("cummunicationFailedReasons", object);
                    jsonObject.put("vehicleLicense", DiagnoseConstants.LICENSEPLATE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                thirdPartyData = jsonObject.toString();
                break;
            default:
                break;
        }

        // Returns the stored report, whether it was changed or not.
        return thirdPartyData;
    }

    /**
     * isBattery true maps the first battery of a BatteryTestRecord and the record fields into a
     * BatteryDataModel and serializes it; false reshapes the stored createDiagnoseData report.
     * Either way the result replaces thirdPartyData and is uploaded with the given time.
     */
    public static void uploadDiagnoseData(final boolean isBattery, final String time, final Context context, final Object batteryTestData) {
        try {
            LoadingDialog.showLoadingRes(context, R.string.cyp_test_data_uploading);
            new AsyncTaskBase<Void, Void, PlatformResult>() {

                @Override
                public final PlatformResult doInBackground(Void... params) {
                    if (isBattery) {
                        try {
                            BatteryDataModel batteryDataModel = new BatteryDataModel();
                            BatteryTestRecord batteryTestRecord = (BatteryTestRecord) batteryTestData;
                            // get(0) on an empty battery list throws; the catch returns null,
                            // which shows the generic failure toast.
                            if (batteryTestRecord.getBattery().get(0) != null) {
                                BatteryData battery = batteryTestRecord.getBattery().get(0);
                                batteryDataModel.setAllowChargingCurrent(battery.getAllowChargingCurrent()); // 最大允许充电电流
                                batteryDataModel.setCurrent(battery.getCurrent());// 总电流
                                batteryDataModel.setMaxCellVoltage(battery.getMaxCellVoltage()); // 最大单体电压
                                batteryDataModel.setMaxCellVoltageIndex(battery.getMaxCellVoltageIndex()); // 电压位号
                                batteryDataModel.setMaxTemperature(battery.getMaxTemperature()); // 最高温度
                                batteryDataModel.setMaxTemperatureIndex(battery.getMaxTemperatureIndex()); // 最高温度序号
                                batteryDataModel.setMaxVoltage(battery.getMaxVoltage()); // 充电电压
                                batteryDataModel.setMinCellVoltage(battery.getMinCellVoltage()); // 最小单体电压
                                batteryDataModel.setMinCellVoltageIndex(battery.getMinCellVoltageIndex()); // 电压位号
                                batteryDataModel.setMinTemperature(battery.getMinTemperature()); // 最低温度
                                batteryDataModel.setResistance(battery.getResistance()); // 绝缘电阻
                                batteryDataModel.setSoc(battery.getSoc()); // SOC
                                batteryDataModel.setSoe(battery.getSoe()); // SOE
                                batteryDataModel.setSoh(battery.getSoh()); // SOH
                                batteryDataModel.setTemperatureData(battery.getTemperatureData()); // 所有温度值集合
                                batteryDataModel.setTime(battery.getTime()); // 电池包上传时间
                                batteryDataModel.setTotalChargingCapacity(battery.getTotalChargingCapacity()); // 总充电容量平均值(总电池放电容量)、
                                batteryDataModel.setTotalDischargeCapacity(battery.getTotalDischargeCapacity()); // 总充电容量平均值
                                batteryDataModel.setTotalVoltage(battery.getTotalVoltage()); // 总电压
                                batteryDataModel.setVoltageData(battery.getVoltageData()); // 单体电压数据（明细）
                            }
                            batteryDataModel.setBatteryCapacity(batteryTestRecord.getBatteryCapacity());
                            batteryDataModel.setBatteryModel(batteryTestRecord.getBatteryModel());
                            batteryDataModel.setBatteryType(batteryTestRecord.getBatteryType()); // 电池类型
                            batteryDataModel.setChargingTimes(batteryTestRecord.getChargingTimes()); // 充电次数
                            batteryDataModel.setDeliveryTime(batteryTestRecord.getDeliveryTime()); // 出厂时间
                            batteryDataModel.setLicensePlate(batteryTestRecord.getLicensePlate()); // 车牌号
                            batteryDataModel.setMileage(batteryTestRecord.getMileage());// 电池出产里程数
                            batteryDataModel.setNominalCapacity(batteryTestRecord.getNominalCapacity());// 出厂额定容量
                            batteryDataModel.setNominalVoltage(batteryTestRecord.getNominalVoltage());// 出厂额定电压
                            batteryDataModel.setVin(batteryTestRecord.getVin()); // VIN
                            batteryDataModel.setVoltNum(batteryTestRecord.getVoltNum());
                            batteryDataModel.setBmsCode(batteryTestRecord.getBmsCode());

                            // The battery report replaces thirdPartyData, so later
                            // sendThirdPartyData calls send this form.
                            thirdPartyData = JsonParser.getInstance().toJson(batteryDataModel);
                            CoreUtils.logDebug("HZS", "setWxBatteryTestData=" + thirdPartyData);
                        } catch (Exception e) {
                            CoreUtils.logDebug("HZS", "setWxBatteryTestData ex=" + e.getMessage());
                            // null makes onPostExecute show the plain failure text with no server
                            // message.
                            return null;
                        }
                    } else {
                        try {
                            JSONObject thirdPartyJsonObject = new JSONObject(thirdPartyData);
                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();

                            // Expects the createDiagnoseData envelope. After one reshape, "data"
                            // is an array, so a repeat call throws JSONException here, is caught
                            // below, and the stored string is uploaded unchanged.
                            JSONObject dataClass = thirdPartyJsonObject.getJSONObject("data");
                            JSONArray fault_codes = dataClass.getJSONArray("fault_codes");

                            for (int i = 0; i < fault_codes.length(); i++) {
                                JSONObject fault_codes_object = fault_codes.getJSONObject(i);
                                JSONObject json = new JSONObject();
                                json.put("system_name", fault_codes_object.getString("system_name"));

                                JSONArray datastreams = fault_codes_object.getJSONArray("datastreams");
                                for (int j = 0; j < datastreams.length(); j++) {
                                    JSONObject datastream = datastreams.getJSONObject(j);
                                    // Removes id from each stream in place, so uploaded streams
                                    // carry only title, unit and value.
                                    datastream.remove("id");
                                }
                                json.put("datastreams", datastreams);

                                JSONArray ecu_info = fault_codes_object.getJSONArray("ecu_info");
                                json.put("ecu_info", ecu_info);

                                JSONArray faultdata_new = new JSONArray();
                                JSONArray faultdata = fault_codes_object.getJSONArray("faultdata");
                                if (faultdata.length() > 0) {
                                    for (int k = 0; k < faultdata.length(); k++) {
                                        JSONObject faultdata_object = faultdata.getJSONObject(k);
                                        // Only code, description, status and fault_id are kept;
                                        // freeze_list and isExitFreeze are dropped, as are the
                                        // vehicle and device fields outside fault_codes.
                                        JSONObject json2 = new JSONObject();
                                        json2.put("code", faultdata_object.getString("code"));
                                        json2.put("description", faultdata_object.getString("description"));
                                        json2.put("status", faultdata_object.getString("status"));
                                        json2.put("fault_id", faultdata_object.getString("fault_id"));
                                        faultdata_new.put(json2);
                                    }
                                }
                                json.put("faultdata", faultdata_new);

                                jsonArray.put(json);
                            }
                            // The result has only {"data":[...]}, one entry per system.
                            jsonObject.put("data", jsonArray);
                            thirdPartyData = jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    LaunchLogger.writeLogFile("HZSThirdPartyDataUtil", "uploadCaeriDiagData mThirdPartyData=" + thirdPartyData);
                    // The third argument is true here, while the automatic thread in
                    // createDiagnoseData passes false.
                    return new CloudClient(context).uploadInspectionData(thirdPartyData, time, true, isBattery);
                }

                @Override
                public final void onPostExecute(PlatformResult result) {
                    LoadingDialog.dismissLoading(context);
                    // Success needs both code 200 and a true isData(); any other result shows the
                    // failure text with the server message.
                    if (result != null && result.getCode() == 200 && result.isData()) {
                        ToastUtils.showRes(context, R.string.cyp_test_data_upload_successfully);
                    } else if (result != null) {
                        ToastUtils.showText(context, context.getString(R.string.cyp_test_data_upload_failed_no) + ":" + result.getMsg());
                    } else {
                        ToastUtils.showRes(context, R.string.cyp_test_data_upload_failed_no);
                    }
                }
            }.execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * fromBattery true serializes the BatteryTestRecord directly into thirdPartyData; false
     * uploads whatever report is stored. The upload always uses the given reportTime.
     */
    public static void uploadBatteryData(final boolean fromBattery, final String reportTime,
                                         final Context context, final Object batteryRecord) {
        try {
            LoadingDialog.showLoadingRes(context, R.string.cyp_test_data_uploading);
            new AsyncTaskBase<Void, Void, BaseResponse>() {

                @Override
                public final BaseResponse doInBackground(Void... params) {
                    if (fromBattery) {
                        try {
                            // The record is serialized as is, without the BatteryDataModel mapping
                            // used in uploadDiagnoseData.
                            thirdPartyData = JsonParser.getInstance().toJson((BatteryTestRecord) batteryRecord);
                            CoreUtils.logDebug("HZS", "setWxBatteryTestData=" + thirdPartyData);
                        } catch (Exception e) {
                            CoreUtils.logDebug("HZS", "setWxBatteryTestData ex=" + e.getMessage());
                            // Returning null skips the upload and shows the generic failure toast.
                            return null;
                        }
                    }
                    return new CloudClient(context).uploadWxBatteryData(thirdPartyData, reportTime,
                            true);
                }

                @Override
                public final void onPostExecute(BaseResponse result) {
                    LoadingDialog.dismissLoading(context);
                    // Success here is code 0, while uploadDiagnoseData expects 200.
                    if (result != null && result.getCode() == 0) {
                        ToastUtils.showRes(context, R.string.cyp_test_data_upload_successfully);
                    } else if (result != null) {
                        ToastUtils.showText(context, context.getString(R.string.cyp_test_data_upload_failed_no) + ":" + result.getMsg());
                    } else {
                        ToastUtils.showRes(context, R.string.cyp_test_data_upload_failed_no);
                    }
                }
            }.execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static {
        // Receiver created in the class's static initializer; its handler deals with the
        // "cyp_test_data" broadcast that sendThirdPartyData sends.
        new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent mIntent) {
                // The tracking helper is called first, before the null check, so it also sees null
                // intents.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, mIntent);
                if (mIntent == null) {
                    return;
                }
                String action = mIntent.getAction();
                if (action.equalsIgnoreCase("start_ai_diagnose")) {
                    throw new NullPointerException();
                }
                if (action.equalsIgnoreCase("cyp_test_data")) { // 接收远程诊断断面数据
                    String testData = mIntent.getStringExtra("cyp_test_data");
                    CoreUtils.logDebug("HZS_onReceive", "cyp_test_data=" + testData);
                    // Clears the stored report on every such broadcast, so sendThirdPartyData
                    // returns early until a builder runs again.
                    thirdPartyData = "";
                    int resId;
                    // The network check comes first: without a network the failure toast is shown
                    // even when the extra is empty.
                    if (!DeviceModelUtils.isNetworkAvailable(context)) {
                        resId = R.string.cyp_test_data_upload_failed_network; // 无网络
                    } else {
                        if (!TextUtils.isEmpty(testData)) {
                            LoadingDialog.showLoadingRes(context, R.string.cyp_test_data_uploading);
                            throw new NullPointerException();
                        }
                        // Reached only with a network and a null or empty extra.
                        resId = R.string.empty_content; // 数据为空
                    }
                    // One toast with the chosen message resource ends the handling.
                    ToastUtils.showRes(context, resId);
                }
            }
        };
    }

}
