/*
 * Gathers analytics helpers around the current diagnosis. It maps the diagnosis flow's current
 * type to a label, builds event property objects from device info and the current car report,
 * forwards events to the analytics SDK, and composes a report name. The flow's current type and
 * current report feed both buildProperties and buildReportName, so results depend on the flow
 * state at the moment of the call. vinInputMode is shared static state that buildReportName
 * consumes once and then resets to -1.
 */
package analytics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import app.bean.CarIcon;
import app.common.CarInfo;
import app.diag.DiagnoseFlowManager;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;

public class SensorsDataUtils {
    /**
     * -1 means no VIN input mode is set. Otherwise buildReportName appends its first VIN label for
     * 0 and the second for any other value, then resets this field to -1, so each value reaches at
     * most one report name.
     */
    public static int vinInputMode = -1;

    /**
     * Returns an empty string when the flow's current type is null or empty. Otherwise the type is
     * compared case-insensitively against the branches in order, and the label of the first match
     * is returned. Any unknown non-empty type falls back to "传统诊断". Several types share one label,
     * so a label cannot be mapped back to a single type.
     */
    public static String getDiagnosticType() {
        String diagType = DiagnoseFlowManager.getInstance().currentDiagType;
        String type = "";
        if (!TextUtils.isEmpty(diagType)) {
            if (diagType.equalsIgnoreCase(DiagnoseFlowManager.carIconFlag)) {
                // For the car-icon flow the label also depends on isTradiFragment(): true gives
                // "智能诊断" and false gives "传统诊断".
                if (DiagnoseFlowManager.getInstance().isTradiFragment()) {
                    type = "智能诊断";
                } else {
                    type = "传统诊断";
                }
            } else if (diagType.equalsIgnoreCase(DiagnoseFlowManager.adasFragmentName)) {
                type = "特殊功能";
            } else if (diagType.equalsIgnoreCase(DiagnoseFlowManager.mainFragmentName)) {
                type = "智能诊断";
            } else if (diagType.equalsIgnoreCase(DiagnoseFlowManager.resetFragmentName)) {
                type = "在线编程";
            } else if (diagType.equalsIgnoreCase(DiagnoseFlowManager.immoFragmentName)) {
                type = "历史诊断";
            }else if(diagType.equalsIgnoreCase("RemoteDiag")) {
                type = "远程诊断";
            } else if (diagType.equalsIgnoreCase(DiagnoseFlowManager.remoteFragmentName)) {
                type = "IM诊断";
            }else if (diagType.equalsIgnoreCase(DiagnoseFlowManager.reportFragmentName)) {
                type = "智能诊断";
            } else if (diagType.equalsIgnoreCase("REPORT_LIST_BY_VIN") || diagType.equalsIgnoreCase(DiagnoseFlowManager.cloudFragmentName)) {
                type = "VIN码诊断";
            } else if (diagType.equalsIgnoreCase(DiagnoseFlowManager.vehicleFragmentName)) {
                type = "历史诊断";
            }else if(diagType.equalsIgnoreCase("ADAS_DIAG")) {
                type = "ADAS诊断";
            }else if(diagType.equalsIgnoreCase("TPMS_DIAG") || diagType.equalsIgnoreCase("SYTEVEX_DIAG") || diagType.equalsIgnoreCase("TPMSTSAP_DIAG")) {
                type = "胎压诊断";
            }else if(diagType.equalsIgnoreCase("HTT_M_CHECK_DIAG")) {
                type = "HTTM";
            }else if(diagType.equalsIgnoreCase("IMMO_PROG")) {
                type = "钥匙编程";
            }else if(diagType.equalsIgnoreCase("ADAS_DEMO")) {
                type = "ADAS DEMO";
            }else if(diagType.equalsIgnoreCase(DiagnoseFlowManager.tpmsFragmentName)) {
                type = "ADAS诊断";
            }else if(diagType.equalsIgnoreCase(DiagnoseFlowManager.bmsFragmentName)) {
                type = "电池诊断";
            }else if(diagType.equalsIgnoreCase(DiagnoseFlowManager.resetFlagFragmentName)) {
                type = "重卡特殊功能";
            }else if(diagType.equalsIgnoreCase("ENERGY_DIAG")) {
                type = "新能源诊断";
            }else if(diagType.equalsIgnoreCase("HD_ONLINE_PROGRAM")) {
                type = "重卡在线编程";
            }else if(diagType.equalsIgnoreCase("HD_CALIBRATION")||diagType.equalsIgnoreCase(DiagnoseFlowManager.publicMenuFragmentName)) {
                type = "传统诊断";
            }else if(diagType.equalsIgnoreCase(DiagnoseFlowManager.diagWrapperFragmentName)) {
                type = "重卡智能诊断";
            }else if(diagType.equalsIgnoreCase(DiagnoseFlowManager.msvinFragmentName)) {
                type = "多VIN码诊断";
            }else if(diagType.equalsIgnoreCase("COMPA_CHECK")) {
                type = "COMPA_CHECK";
            }else if(diagType.equalsIgnoreCase("DCDC_CHECK")) {
                type = "DCDC_CHECK";
            }else if(diagType.equalsIgnoreCase("OBC_CHECK")) {
                type = "OBC_CHECK";
            }else if(diagType.equalsIgnoreCase("TEST48V_CHECK")) {
                type = "TEST48V_CHECK";
            }else if(diagType.equalsIgnoreCase("BCR_CHECK")) {
                type = "BCR_CHECK";
            }else if(diagType.equalsIgnoreCase("HVPO_CHECK")) {
                type = "HVPO_CHECK";
            }else if(diagType.equalsIgnoreCase(DiagnoseFlowManager.publicMenuIconFragmentName)) {
                type = "传统诊断";
            }else if(diagType.equalsIgnoreCase("GUARD_THEFT")) {
                type = "GUARD_THEFT";
            } else {
                type = "传统诊断";
            }
        }
        return type;
    }

    /**
     * Resolves each requested name in order into a JSON object. A name with no case hits the
     * default branch and adds nothing, and with no arguments the result is an empty object. Car
     * fields come from the flow's current report. They are skipped when the report is null or the
     * field is empty, so callers cannot assume every requested key is present.
     */
    public static JSONObject buildProperties(String... propertyNames) {
        JSONObject properties = new JSONObject();
        if (propertyNames.length > 0) {
            for (int i = 0; i < propertyNames.length; i++) {
                String property = propertyNames[i];
                // Each name gets its own try, so a failure for one property is logged and the loop
                // continues with the rest. Properties already put stay in the object.
                try {
                    switch (property) {
                        case "model_in_app":
                            properties.put("model_in_app", android.os.Build.MODEL);
                            break;
                        case "os_in_app":
                            properties.put("os_in_app", "Android");
                            break;
                        case "os_version_in_app":
                            properties.put("os_version_in_app", android.os.Build.VERSION.RELEASE);
                            break;
                        case "device_id_in_app":
                            String deviceId = "";
                            // Build.SERIAL is read in its own try, so a failure here leaves the id
                            // as an empty string while the key is still put.
                            try {
                                deviceId = Build.SERIAL;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            properties.put("device_id_in_app", deviceId);
                            break;
                        case "manufacturer_in_app":
                            String manufacturerInApp = GDApplication.isPartnerEdition ? "PartnerCo" : "VendorCo";
                            properties.put("manufacturer_in_app", manufacturerInApp);
                            break;
                        case "platform_type":
                            properties.put("platform_type", "X431平板");
                            break;
                        case "diagnostic_car_model":
                            CarInfo carInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
                            if (carInfo != null) {
                                if (!TextUtils.isEmpty(carInfo.getCar_series())) {
                                    properties.put("diagnostic_car_model", carInfo.getCar_series());
                                }
                            }
                            break;
                        case "model_year":
                            CarInfo carInfo1 = DiagnoseFlowManager.getInstance().getCurrentReport();
                            if (carInfo1 != null) {
                                if (!TextUtils.isEmpty(carInfo1.getYear())) {
                                    properties.put("model_year", carInfo1.getYear());
                                }
                            }
                            break;
                        case "oem_model":
                            CarInfo carInfo2 = DiagnoseFlowManager.getInstance().getCurrentReport();
                            if (carInfo2 != null) {
                                if (!TextUtils.isEmpty(carInfo2.getModel())) {
                                    properties.put("oem_model", carInfo2.getModel());
                                }
                            }
                            break;
                        case "VIN_code":
                            CarInfo carInfo3 = DiagnoseFlowManager.getInstance().getCurrentReport();
                            if (carInfo3 != null) {
                                if (!TextUtils.isEmpty(carInfo3.getVin())) {
                                    properties.put("VIN_code", carInfo3.getVin());
                                }
                            }
                            break;
                        case "repair_shop_name":
                            // If getShopInfo() or the name lookup throws, the handler below logs
                            // it and this key is left out.
                            properties.put("repair_shop_name", AppUtils.getShopInfo().getCompany_fullname());
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Only the stack trace is logged; the exception does not reach the caller,
                    // which always gets a non-null object.
                    CoreUtils.logErrorTag("SensorsDataUtils", Log.getStackTraceString(e));
                }
            }
        }
        return properties;
    }

    /**
     * An empty name is dropped silently. A non-empty name is logged and sent without properties.
     */
    public static void trackEvent(String eventName) {
        if (StringUtils.isEmpty(eventName)) {
            return;
        }
        CoreUtils.logInfo("SensorsDataUtils", "eventName：" + eventName);
        SensorsDataAPI.sharedInstance().track(eventName);
    }

    /**
     * Uses the same empty-name guard as trackEvent, but without the log line. The properties
     * object is passed to the SDK as given.
     */
    public static void trackEventWithProperties(String eventName, JSONObject properties) {
        if (StringUtils.isEmpty(eventName)) {
            return;
        }
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * The result carries only those requested names that buildProperties resolves and the current
     * report has non-empty, so it can be empty when no report is active.
     */
    public static JSONObject getCarProperties() {
        JSONObject properties = SensorsDataUtils.buildProperties(
                "diagnostic_car_model",
                "oem_model",
                "model_year",
                "car_type",
                "VIN_code"
        );
        return properties;
    }

    /**
     * The pair is fixed at registration; sending a different value means registering a new
     * DynamicSuperProperty.
     */
    public static void registerSuperProperty(String key, String value) {
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new DynamicSuperProperty(key, value));

    }

    /**
     * Joins the diagnosis label, an optional VIN input label, the area and the car name with
     * dashes. With a current report, the area and series come from that report. Without a report,
     * the car icon looked up by carLogo2 supplies them. With neither, the name is just the label
     * and a dash. Example: in the car-icon flow with isTradiFragment() false, a VIN, vinInputMode
     * 0, area A and series S, the result is "传统诊断-Vin识别-扫一扫-A-S".
     */
    public static String buildReportName(Context context, String carLogo2) {
        StringBuilder stringBuilder = new StringBuilder();
        String diagnosticType = SensorsDataUtils.getDiagnosticType();
        stringBuilder.append(diagnosticType);
        stringBuilder.append("-");
        CarInfo carInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
        String carBrand;
        if (carInfo != null) {
            // The VIN input label is added only in the car-icon flow, when the report has a VIN
            // and vinInputMode is set. Resetting the mode right after means the next report name
            // omits the label unless the mode is set again.
            if (DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.carIconFlag)) {
                if (!TextUtils.isEmpty(carInfo.getVin())) {
                    if (SensorsDataUtils.vinInputMode != -1) {
                        stringBuilder.append(vinInputMode == 0 ? "Vin识别-扫一扫" : "Vin识别-手动输入");
                        SensorsDataUtils.vinInputMode = -1;
                    }
                }
            }
            // For "智能诊断" and "远程诊断" the area and its dash are skipped, so only the series follows
            // the next dash.
            if (!("智能诊断".equals(diagnosticType)) && !("远程诊断".equals(diagnosticType))) {//智能诊断和远程诊断不拼接区域
                stringBuilder.append("-");
                stringBuilder.append(carInfo.getAreaID());
            }
            stringBuilder.append("-");
            carBrand = carInfo.getCar_series();
            stringBuilder.append(carBrand);
        } else {
            // Without a report the order differs: the area comes first and the dash follows it,
            // giving label-area-name, and nothing is added when carLogo2 is empty.
            if (!TextUtils.isEmpty(carLogo2)) {
                CarIcon carIcon = SoftDatabase.getInstance(context).queryCarIcon(carLogo2);
                if (!("智能诊断".equals(diagnosticType)) && !("远程诊断".equals(diagnosticType))) {//智能诊断和远程诊断不拼接区域
                    stringBuilder.append(carIcon.areaId);
                    stringBuilder.append("-");
                }
                carBrand = carIcon.getDisplayName(context);
                stringBuilder.append(carBrand);
            }
        }
        return stringBuilder.toString();
    }
}
