/*
 * Builds analytics events for diagnosis, data-stream, login, activation, sign-up, homepage and
 * ADAS actions and hands each one to trackEventWithProperties, inherited from SensorsDataUtils.
 * Each reporter method follows the same pattern. It starts from a fresh JSONObject or from
 * getCarProperties/buildProperties, adds properties inside a try block, and sends the event after
 * the block. So a failure while adding properties still sends the event with whatever was added so
 * far. Optional values such as failure reasons or statuses are added only when non-empty.
 * loginSensorsUser differs: it binds the stored user id to the SensorsDataAPI instance instead of
 * sending an event.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import user.UserInfo;

import prefs.PreferenceStore;

import prefs.ActivityStack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;

import app.diag.DiagnoseFlowManager;

/**
 * 神策数据分析上报工具类
 */
public final class AnalyticsReporter extends SensorsDataUtils {

    /**
     * 上报诊断是否开始
     *
     * @param context
     */
    public static void reportStartDiagnosis(Context context) {
        // Car properties come first and the diagnosis fields are added on top of them; the event
        // name starts as StartDiagnosis and may be switched below before sending.
        JSONObject properties = getCarProperties();
        String diagnosticType = getDiagnosticType();
        String eventName = "StartDiagnosis";
        try {
            properties.put("diagnosis_type", diagnosticType);
            properties.put("diagnosis_subcategory", buildReportName(context, ""));
            // When getDiagnosticType returns an empty string, the event is renamed RemoteDiagnosis
            // and also carries the remote type and the serial number stored in preferences under
            // serialNo.
            if ("".equals(diagnosticType)) {
                eventName = "RemoteDiagnosis";
                String remote = "";
                // isRemoteDiagnoseMode is tested first, so it wins when both mode flags are set;
                // when neither flag is set, remote_diagnosis_type is left out but device_id_in_app
                // is still added.
                if (MainActivity.isRemoteDiagnoseMode) {
                    remote = "";
                    properties.put("remote_diagnosis_type", remote);
                } else if (MainActivity.isDeviceRemoteMode) {
                    // The label depends on the role held by DiagnoseFlowManager: role 0 takes the
                    // first constant and any other role takes the second.
                    remote = DiagnoseFlowManager.getInstance().remoteRole == 0
                            ? ""
                            : "\u8bbe\u5907\u5bf9\u8bbe\u5907\u8fdc\u7a0b-\u8fdc\u7a0b\u534f\u52a9\u4ed6\u4eba";
                    properties.put("remote_diagnosis_type", remote);
                }
                properties.put("device_id_in_app", PreferenceStore.getInstance(context).getString("serialNo"));
            }
        } catch (Exception e) {
            // Errors are only logged; the event below is still tracked with whatever properties
            // were put before the failure.
            CoreUtils.logErrorTag("SensorsDataUtils", Log.getStackTraceString(e));
        }
        CoreUtils.logInfo("jlee", "uploadStartDiagnoseData:" + properties);
        trackEventWithProperties(eventName, properties);
    }

    /**
     * 上报车系数据流查询
     *
     * @param faultCodes             故障码列表
     * @param dataStreamSelectedList 已选数据流列表
     */
    public static void reportModuleDataQuery(ArrayList<BasicFaultCodeBean> faultCodes, ArrayList<BasicSelectMenuBean> dataStreamSelectedList) {
        // The event carries car properties plus, when present, the fault code titles as a JSON
        // array and the selected data streams as an array of id/name objects.
        JSONObject properties = getCarProperties();
        try {
            // A null or empty fault list leaves Fault_code out entirely rather than sending an
            // empty array.
            if (faultCodes != null && faultCodes.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (BasicFaultCodeBean faultCodeBean : faultCodes) {
                    jsonArray.put(faultCodeBean.getTitle());
                }
                properties.put("Fault_code", jsonArray);
            }
            // An empty selection likewise leaves data_stream_list out; two selected menus give two
            // objects, each holding data_stream_id and data_stream_name, in list order.
            if (dataStreamSelectedList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (BasicSelectMenuBean menu : dataStreamSelectedList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data_stream_id", menu.getId());
                    jsonObject.put("data_stream_name", menu.getTitle());
                    jsonArray.put(jsonObject);
                }
                properties.put("data_stream_list", jsonArray);
            }
        } catch (Exception e) {
        }
        // The catch block above is empty, so any exception is dropped without a log and the event
        // is sent with the properties added up to that point.
        trackEventWithProperties("Module_data_query", properties);
    }

    /**
     * 上报车系数据流记录
     *
     * @param recordAction 记录动作
     */
    public static void reportDataRecord(String recordAction, String status, boolean fromMenuExport) {
        // Record_actions is always set, the status is added only when non-empty, and
        // fromMenuExport is stored as a boolean property.
        JSONObject properties = getCarProperties();
        try {
            properties.put("Record_actions", recordAction);
            if (!TextUtils.isEmpty(status)) {
                properties.put(" Status_selection", status);
            }
            properties.put("", fromMenuExport);
        } catch (Exception e) {
        }
        trackEventWithProperties("Module_data_record", properties);
    }

    /** Reports the vehicle the AI diagnosis identified: its VIN, brand, model, year and package. */
    public static void reportVehicle(Context context, String vin, String brand, String model, String year, String packageId) {
        // Unlike the car-based reporters, the properties here come only from the arguments, so
        // nothing from getCarProperties is included.
        JSONObject properties = new JSONObject();
        try {
            properties.put("vin", vin);
            properties.put("car_brand", brand);
            properties.put("car_model", model);
            properties.put("car_year", year);
            properties.put("package_id", packageId);
        } catch (Exception e) {
            CoreUtils.logErrorTag("SensorsDataUtils", Log.getStackTraceString(e));
        }
        trackEventWithProperties("AiDiagnoseVehicle", properties);
    }

    /**
     * 上报lunchai点击
     *
     * @param clickLocation
     */
    public static void reportLaunchAiClick(int clickLocation) {
        // clickLocation picks the location label: cases 1, 2 and 3 each have their own branch, and
        // any other value takes the default; the chosen label is sent under click_location_name.
        JSONObject properties = new JSONObject();
        try {
            String clickUrl;
            switch (clickLocation) {
                case 1:
                    clickUrl = "";
                    break;
                case 2:
                    clickUrl = "";
                    break;
                case 3:
                    clickUrl = "";
                    break;
                default:
                    clickUrl = "";
                    break;
            }
            properties.put("click_location_name", clickUrl);
        } catch (Exception e) {
            CoreUtils.logErrorTag("SensorsDataUtils", Log.getStackTraceString(e));
        }
        trackEventWithProperties("ClickToLAUNCHAI", properties);
    }

    /**
     * 上报lunchai展示click
     *
     * @param clickLocation
     */
    public static void reportLaunchAiShow(int clickLocation) {
        // Same selection as reportLaunchAiClick, but the label is stored under show_location_name.
        JSONObject properties = new JSONObject();
        try {
            String clickUrl;
            switch (clickLocation) {
                case 1:
                    clickUrl = "";
                    break;
                case 2:
                    clickUrl = "";
                    break;
                case 3:
                    clickUrl = "";
                    break;
                default:
                    clickUrl = "";
                    break;
            }
            properties.put("show_location_name", clickUrl);
        } catch (Exception e) {
            CoreUtils.logErrorTag("SensorsDataUtils", Log.getStackTraceString(e));
        }
        trackEventWithProperties("", properties);
    }

    /**
     * 上报生成诊断报告事件
     */
    public static void reportDiagnosticReport() {
        // diagnosis_type and is_success are added together, and only when the diagnostic type is
        // non-empty; otherwise the event carries the car properties alone.
        JSONObject properties = getCarProperties();
        try {
            String diagnosticType = getDiagnosticType();
            if (!TextUtils.isEmpty(diagnosticType)) {
                properties.put("diagnosis_type", diagnosticType);
                properties.put("is_success", true);
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("SensorsDataUtils", Log.getStackTraceString(e));
        }
        trackEventWithProperties("GenerateDiagnosticReport", properties);
    }

    /**
     * 登录上报用户id
     *
     * @param context 上下文
     */
    public static void loginSensorsUser(Context context) {
        // A null context returns before anything is read, so no login call is made.
        if (context == null) {
            return;
        }
        // The id is taken from the stored UserInfo first; if that object is missing or its id is
        // empty, the plain user_id preference is used instead.
        UserInfo userInfo = PreferenceStore.getInstance(context).getObject(UserInfo.class);
        String phone = "";
        if (userInfo != null) {
            phone = userInfo.getUser_id();
        }
        if (StringUtils.isEmpty(phone)) {
            phone = PreferenceStore.getInstance(context).getString("user_id");
        }
        // login is called only with a non-empty id, so when neither source holds one this method
        // does nothing.
        if (!StringUtils.isEmpty(phone)) {
            SensorsDataAPI.sharedInstance().login(phone);
        }
    }

    /**
     * 上报用户点击首页功能
     */
    public static void trackFuncClick(String pageName, String targetUrl, int location) {
        // page_name is always sent and target_url only when non-empty; the page name is also
        // repeated under one area key chosen by location.
        JSONObject properties = new JSONObject();
        try {
            properties.put("page_name", pageName);
            if (!StringUtils.isEmpty(targetUrl)) {
                properties.put("target_url", targetUrl);
            }
            // location 1 maps to the first area, 2 to the second, and every other value, including
            // 0 and 3, to the third; trackHomepageFeature counts from 0 instead.
            switch (location) {
                case 1:
                    properties.put("belong_first_area", pageName);
                    break;
                case 2:
                    properties.put("belong_second_area", pageName);
                    break;
                default:
                    properties.put("belong_third_area", pageName);
                    break;
            }
        } catch (JSONException e) {
            // Only JSONException is caught here; it is printed and logged, and the event is still
            // sent afterwards.
            e.printStackTrace();
            CoreUtils.logErrorTag("SensorsDataUtils", "trackFuncClick JSONException:", e.getMessage());
        }

        trackEventWithProperties("HomepageFeatureClicks", properties);
    }

    /**
     * 上报首页功能点击（按区域 0~3）
     */
    public static void trackHomepageFeature(String pageName, int location) {
        // Sends the same HomepageFeatureClicks event as trackFuncClick but with zero-based areas.
        // For example, location 1 here tags the second area, while trackFuncClick tags the first.
        JSONObject properties = new JSONObject();
        try {
            properties.put("page_name", pageName);
            // Values outside 0 to 3 match no case, so only page_name is sent.
            switch (location) {
                case 0:
                    properties.put("belong_first_area", pageName);
                    break;
                case 1:
                    properties.put("belong_second_area", pageName);
                    break;
                case 2:
                    properties.put("belong_third_area", pageName);
                    break;
                case 3:
                    properties.put("belong_fourth_area", pageName);
                    break;
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("SensorsDataUtils", Log.getStackTraceString(e));
        }

        trackEventWithProperties("HomepageFeatureClicks", properties);
    }

    /**
     * 上报激活事件
     *
     * @param isSuccess    是否成功
     * @param deviceNumber 序列号
     * @param failReason   失败原因
     */
    public static void reportActivation(boolean isSuccess, String deviceNumber, String failReason) {
        // is_success is always set; the failure reason and the serial number are each added only
        // when non-empty.
        JSONObject properties = new JSONObject();
        try {
            properties.put("is_success", isSuccess);
            if (!TextUtils.isEmpty(failReason)) {
                properties.put("fail_reason", failReason);
            }
            if (!TextUtils.isEmpty(deviceNumber)) {
                properties.put("serial_number", deviceNumber);
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("SensorsDataUtils", Log.getStackTraceString(e));
        }
        trackEventWithProperties("Active", properties);
    }

    /**
     * 上报登录事件
     *
     * @param isSuccess   是否成功
     * @param loginMethod 登录方式
     * @param failReason  失败原因
     */
    public static void reportLogin(boolean isSuccess, String loginMethod, String failReason) {
        // login_method is always set, and fail_reason only when non-empty.
        JSONObject properties = new JSONObject();
        try {
            properties.put("is_success", isSuccess);
            properties.put("login_method", loginMethod);
            if (!TextUtils.isEmpty(failReason)) {
                properties.put("fail_reason", failReason);
            }
            // The class name of the current activity is recorded as the referring page; it is left
            // out when the activity stack has no current activity.
            if (ActivityStack.getInstance().getCurrentActivity() != null) {
                properties.put("refer_page", ActivityStack.getInstance().getCurrentActivity().getClass().getName());
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("SensorsDataUtils", Log.getStackTraceString(e));
        }
        trackEventWithProperties("Login", properties);
    }

    /**
     * 上报注册事件
     *
     * @param isSuccess  是否成功
     * @param failReason 失败原因
     */
    public static void reportSignUp(boolean isSuccess, String failReason) {
        // Only the success flag and, when non-empty, the failure reason are sent; no car
        // properties are included.
        JSONObject properties = new JSONObject();
        try {
            properties.put("is_success", isSuccess);
            if (!TextUtils.isEmpty(failReason)) {
                properties.put("fail_reason", failReason);
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("SensorsDataUtils", Log.getStackTraceString(e));
        }
        trackEventWithProperties("SignUp", properties);
    }


    /**
     * 上报诊断是否开始
     *
     * @param context
     */
    public static void reportStartDiagnosisWithCar(Context context, String vin, String model, String versionName, String year, String version) {
        // Starts from buildProperties with the model, OEM model and year keys, then puts the
        // arguments. JSONObject.put replaces any value already stored under the same key, so the
        // arguments take precedence.
        JSONObject properties = buildProperties("diagnostic_car_model", "oem_model", "model_year",
                "", "");
        try {
            properties.put("", vin);
            properties.put("diagnostic_car_model", model);
            properties.put("oem_model", versionName);
            properties.put("model_year", year);
            properties.put("diagnosis_type", getDiagnosticType());
            // Unlike reportStartDiagnosis, the subcategory here is built from the given version
            // string.
            properties.put("diagnosis_subcategory", buildReportName(context, version));
        } catch (Exception e) {
            CoreUtils.logErrorTag("SensorsDataUtils", Log.getStackTraceString(e));
        }
        CoreUtils.logInfo("jlee", "uploadStartDiagnoseData:" + properties);
        // Sent under the same StartDiagnosis name as reportStartDiagnosis, but this method never
        // switches the name to RemoteDiagnosis.
        trackEventWithProperties("StartDiagnosis", properties);
    }

    /***
     * 上报使用ADAS进行校准
     * @param deviceNumber 设备号
     * @param type 设备类型
     */
    public static void reportAdasAdjust(String deviceNumber, int type) {
        // When setting car_model_in_adas, type 0 takes its own branch and every other type takes
        // the default; the device number is added after the switch, so it is sent in both cases.
        JSONObject properties = getCarProperties();
        try {
            switch (type) {
                case 0:
                    properties.put("car_model_in_adas", "");
                    break;
                default:
                    properties.put("car_model_in_adas", "");
                    break;
            }
            properties.put("device_number_in_adas", deviceNumber);
        } catch (Exception e) {
            CoreUtils.logErrorTag("SensorsDataUtils", Log.getStackTraceString(e));
        }
        trackEventWithProperties("UseADASAdjust", properties);

    }
}
