// Stand-in for the ADAS platform API (com.belvorix.adas.PlatformApi, "/api/" on the platform's host): the rig's
// activation binding, its firmware and system versions, upload addresses, calibration data and feedback.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tables in the data folder: adas_bindings (serial number to
 * the bound tablet's MAC; activation always refuses, so only a test's own data binds a rig), adas_calibration (serial number to its saved calibration data), adas_feedback (the
 * feedback sent). Versions are the files adas/firmware/APPKEY/VERSION.bin; uploads land in adas/uploads.
 * battery_records: the battery page's records (app.battery.UploadTask), by serial number.
 */
public final class AdasEndpoints {

    private AdasEndpoints() {
    }

    static Map<String, Object> answer(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("msg", "success");
        answer.put("data", data);
        return answer;
    }

    static Map<String, Object> refused(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 500);
        answer.put("msg", msg);
        return answer;
    }

    static Map<String, Object> status(int code) {
        return Map.of("statusInfo", Map.of("statusCode", code));
    }

    static String sn(Exchange ex) {
        String sn = ex.header("access-sn");
        return sn == null ? "" : sn;
    }

    /** The newest VERSION.bin under adas/firmware/APPKEY, by version number. */
    static File newest(CloudData data, String appKey) {
        File newest = null;
        for (File f : data.list("adas/firmware/" + appKey)) {
            if (newest == null || compare(name(f), name(newest)) > 0) {
                newest = f;
            }
        }
        return newest;
    }

    static String name(File f) {
        return f.getName().replaceFirst("\\.bin$", "");
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    public static void register(CloudServer s) {
        registerBattery(s);
        // the network check of the brand edition's tools page (app.config.AppState, "check_url_QIRUI"): the server's
        // answer carries its clock and the address asked, which the page only needs to read as JSON
        s.handle("check_url_QIRUI", ex -> ex.json(Map.of("brand", "QIRUI", "path", ex.path(),
                "time", System.currentTimeMillis())));
        // the platform's built-in address is moved onto the server by app.util.UrlHelper, its path kept
        s.handlePath("/api/tool/checkStDeviceBindStatus", ex -> {
            String bound = string(ex.data().table("adas_bindings"), sn(ex));
            // 1 bound to this tablet already, 3 free to bind, 5 bound to another tablet
            ex.json(answer(status(bound == null ? 3 : bound.equals(ex.param("macData")) ? 1 : 5)));
        });
        // The activation service is a licence server: it knows no code and refuses every activation
        // (5 a wrong code).
        s.handlePath("/api/tool/checkStDeviceBindWa913WithPwdCodeStatus", ex -> ex.json(answer(status(5))));
        s.handlePath("/api/tool/activateStDeviceBindWa913WithPwdCodeData", ex -> ex.json(refused("activation code error")));
        s.handlePath("/api/tool/unbindStDeviceWithWa913Data", ex -> {
            JsonObject bindings = ex.data().table("adas_bindings");
            bindings.remove(sn(ex));
            ex.data().saveTable("adas_bindings", bindings);
            ex.json(answer(Map.of()));
        });
        s.handlePath("/api/client/checkAppVersion", ex -> {
            File newest = newest(ex.data(), ex.param("appkey"));
            if (newest == null) {
                ex.json(answer(Map.of()));
                return;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("version", name(newest));
            String url = s.baseUrl() + "/files/adas/firmware/" + ex.param("appkey") + "/" + newest.getName();
            info.put("url", url);
            info.put("size", newest.length());
            info.put("important", false);
            info.put("name", newest.getName());
            // the app hands the remark to the rig in its upgrade request, as the address the rig fetches the release from
            info.put("remark", url);
            ex.json(answer(Map.of("clientInfo", info)));
        });
        s.handlePath("/api/common/getReportUploadUrl", ex -> {
            String name = new File(ex.param("fileName")).getName();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uploadPathUrl", s.baseUrl() + "/adas/upload/" + name);
            info.put("cdnFileUrl", s.baseUrl() + "/files/adas/uploads/" + name);
            info.put("ossFileUrl", s.baseUrl() + "/files/adas/uploads/" + name);
            info.put("filePathName", "adas/uploads/" + name);
            ex.json(answer(Map.of("uploadInfo", info)));
        });
        // the upload address answered above: the file is PUT as the body
        s.handlePath("/adas/upload/", ex -> {
            ex.data().store("adas/uploads", ex.path().substring("/adas/upload/".length()), ex.body());
            ex.reply(200, "text/plain", new byte[0]);
        });
        s.handlePath("/api/feedback/upload", ex -> {
            JsonObject feedback = ex.data().table("adas_feedback");
            JsonArray list = feedback.has("items") ? feedback.getAsJsonArray("items") : new JsonArray();
            JsonObject item = new JsonObject();
            ex.params().forEach(item::addProperty);
            list.add(item);
            feedback.add("items", list);
            ex.data().saveTable("adas_feedback", feedback);
            ex.json(answer(Map.of()));
        });
        s.handlePath("/api/device/saveCalibrationData", ex -> {
            JsonObject saved = ex.data().table("adas_calibration");
            saved.add(sn(ex), ex.json());
            ex.data().saveTable("adas_calibration", saved);
            ex.json(answer(Map.of()));
        });
        s.handlePath("/api/device/getCalibrationData", ex -> {
            JsonElement saved = ex.data().table("adas_calibration").get(sn(ex));
            ex.json(answer(saved == null ? Map.of() : saved));
        });
    }

    /**
     * The battery page's record (app.battery.UploadTask.startUpload, the diagnose base data of the maintenance station's
     * service): kept under the serial number with the user and the diagnosis start; a content that is not JSON is refused.
     */
    static void registerBattery(CloudServer s) {
        s.handlePath("/Home/MaintainStation/uploadDiagnoseBaseData", ex -> {
            JsonObject result = new JsonObject();
            JsonElement content;
            try {
                content = com.google.gson.JsonParser.parseString(ex.param("content"));
            } catch (com.google.gson.JsonParseException e) {
                content = null;
            }
            if (content == null || !content.isJsonObject() || ex.param("serial_number").isEmpty()) {
                result.addProperty("result", 0);
                result.addProperty("message", "no record");
            } else {
                JsonObject records = ex.data().table("battery_records");
                JsonArray list = records.has(ex.param("serial_number")) ? records.getAsJsonArray(ex.param("serial_number")) : new JsonArray();
                JsonObject record = new JsonObject();
                record.addProperty("user_id", ex.param("user_id"));
                record.addProperty("diagnose_start_time", ex.param("diagnose_start_time"));
                record.add("content", content);
                list.add(record);
                records.add(ex.param("serial_number"), list);
                ex.data().saveTable("battery_records", records);
                result.addProperty("result", 1);
                result.addProperty("message", "");
            }
            ex.json(Map.of("code", 0, "msg", "", "data", result.toString()));
        });
    }

    static String string(JsonObject table, String key) {
        JsonElement value = table.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
