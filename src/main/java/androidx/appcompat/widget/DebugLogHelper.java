package androidx.appcompat.widget;

import android.util.Log;

import com.google.zxing.datamatrix.encoder.HighLevelEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// The app's debug log helper, merged by the shrinker with the Data Matrix HighLevelEncoder checks used by the app's
// encoder copies and with the print report's JSON.
public final class DebugLogHelper {
    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Always throws zxing's IllegalArgumentException for a character the encoder cannot take.
     */
    public static void illegalCharacter(char c) {
        encoder("illegalCharacter", new Class<?>[]{char.class}, c);
    }

    /**
     * The print report's JSON as the upload workers read it (PrintReportUploadWork, NormalReportUploadWork):
     * reportBaseInfo, reportVehiclesInfo and reportdataInfo, whose one key names the report's kind: dtcs (a
     * fault code report, type 0), datastreams (type 2) or systems (any other). "" when it can't be written.
     */
    public static String printReportJson(android.content.Context context, com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo info) {
        try {
            JSONObject base = new JSONObject()
                    .put("user_id", prefs.PreferenceStore.getInstance(context).getString("user_id"))
                    .put("pro_serial_no", info.getStrSerialNo())
                    .put("diagnose_soft_ver", info.getStrSoftVer())
                    .put("app_ver", info.getStrApkVer())
                    .put("repair_type", info.getStrRepairType())
                    .put("tester", info.getStrTester())
                    .put("customer", info.getStrCustomer())
                    .put("remark", info.getStrRemark());
            JSONObject vehicle = new JSONObject()
                    .put("vin", info.getStrCarVin())
                    .put("plate_num", info.getDiagnoseReportPlatenumber())
                    .put("car_model", info.getStrCarMode())
                    .put("diag_car_mode", info.getStrcarType())
                    .put("car_producing_year", info.getStrCarYear())
                    .put("mileage", info.getStrODO())
                    .put("diagnose_time", info.getStrTime());
            JSONObject data = new JSONObject();
            if (info.getType() == 0) {
                data.put("dtcs", codes(info.getFaultCodeBeanList()));
            } else if (info.getType() == 2) {
                JSONArray streams = new JSONArray();
                if (info.getDataStreamModel() != null && info.getDataStreamModel().getDataStreamList() != null) {
                    for (com.renvenix.diagnosemodule.bean.BasicDataStreamBean stream : info.getDataStreamModel().getDataStreamList()) {
                        streams.put(new JSONObject().put("title", stream.getTitle()).put("value", stream.getValue())
                                .put("unit", stream.getUnit()));
                    }
                }
                data.put("datastreams", streams);
            } else {
                JSONArray systems = new JSONArray();
                if (info.getSystemStateBeanList() != null) {
                    for (com.renvenix.diagnosemodule.bean.BasicSystemStatusBean system : info.getSystemStateBeanList()) {
                        systems.put(new JSONObject().put("system", system.getSystemName())
                                .put("dtcs", codes(system.getSystemFaultCodeBean())));
                    }
                }
                data.put("systems", systems);
            }
            return new JSONObject().put("reportBaseInfo", base).put("reportVehiclesInfo", vehicle)
                    .put("reportdataInfo", data).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private static JSONArray codes(java.util.List<com.renvenix.diagnosemodule.bean.BasicFaultCodeBean> faultCodes) throws JSONException {
        JSONArray codes = new JSONArray();
        if (faultCodes != null) {
            for (com.renvenix.diagnosemodule.bean.BasicFaultCodeBean code : faultCodes) {
                codes.put(new JSONObject().put("code", code.getTitle()).put("text", code.getContext())
                        .put("status", code.getStatus()));
            }
        }
        return codes;
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isExtendedASCII(char c) {
        return c >= 128 && c <= 255;
    }

    /**
     * The encodation zxing picks from startPos on (0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT,
     * 5 Base256).
     */
    public static int lookAheadTest(CharSequence msg, int startPos, int currentMode) {
        return (Integer) encoder("lookAheadTest", new Class<?>[]{CharSequence.class, int.class, int.class}, msg, startPos, currentMode);
    }

    // zxing keeps these members package-private, so they are reached by reflection.
    private static Object encoder(String name, Class<?>[] types, Object... args) {
        try {
            Method method = HighLevelEncoder.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
