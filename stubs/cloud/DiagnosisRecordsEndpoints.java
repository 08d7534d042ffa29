// Stand-in for the vendor's services behind the diagnosis part's records and personal-centre pieces:
// deleting one of the data-collection (diagnosis) records a serial number uploaded (the table data_collect that
// AccountEndpoints keeps, and its stored file); the opinion feedback texts sent, kept per serial number in
// opinion_feedback.json; the SIM data-card query, answered from data_cards.json ({SN: [{promptInfo, urlInfo, ...}]},
// the cards the maker has issued for a serial number); the sample data streams shared to a device (sample_ds.json
// and the recordings under sample_ds/SERIAL); and a user's information and profile from the accounts
// (users.json) the sign-up keeps.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Base64;
import java.util.Map;

public final class DiagnosisRecordsEndpoints {

    private DiagnosisRecordsEndpoints() {
    }

    public static void register(CloudServer s) {
        s.handle("deleteDataCollectRecord", ex -> {
            String serialNo = ex.param("serial_no");
            String fileName = ex.param("file_name");
            JsonObject table = ex.data().table("data_collect");
            JsonArray records = table.has(serialNo) ? table.getAsJsonArray(serialNo) : new JsonArray();
            for (int i = 0; i < records.size(); i++) {
                JsonObject record = records.get(i).getAsJsonObject();
                if (record.has("file_name") && record.get("file_name").getAsString().equals(fileName)) {
                    records.remove(i);
                    ex.data().saveTable("data_collect", table);
                    new File(ex.data().folder("data_collect"), serialNo + "_" + fileName).delete();
                    JsonObject deleted = new JsonObject();
                    deleted.addProperty("file_name", fileName);
                    JsonObject answer = reply(0, "success");
                    answer.add("data", deleted);
                    ex.json(answer);
                    return;
                }
            }
            ex.json(reply(1, "no such record"));
        });
        s.handle("submitOpinionFeedback", ex -> {
            String serialNo = ex.param("serial_no");
            if (ex.param("content").isEmpty() || serialNo.isEmpty()) {
                ex.json(reply(1, "serial_no and content are required"));
                return;
            }
            JsonObject table = ex.data().table("opinion_feedback");
            JsonArray texts = table.has(serialNo) ? table.getAsJsonArray(serialNo) : new JsonArray();
            JsonObject text = new JsonObject();
            text.addProperty("user_id", ex.param("user_id"));
            text.addProperty("content", ex.param("content"));
            text.addProperty("createTime", System.currentTimeMillis());
            texts.add(text);
            table.add(serialNo, texts);
            ex.data().saveTable("opinion_feedback", table);
            ex.json(reply(0, "success"));
        });
        s.handle("getDataCardInfo", ex -> {
            JsonElement cards = ex.data().table("data_cards").get(ex.param("sn"));
            ex.json(Map.of("code", 0, "msg", "success", "data", cards != null && cards.isJsonArray() ? cards : new JsonArray()));
        });
        // A sample data stream shared to the device serial_no: the recording is kept for that device.
        s.handle("shareSampleDataStream", ex -> {
            String serialNo = ex.param("serial_no");
            String fileName = ex.param("file_name");
            if (serialNo.isEmpty() || fileName.isEmpty()) {
                ex.json(reply(1, "serial_no and file_name are required"));
                return;
            }
            ex.data().store("sample_ds/" + serialNo, fileName, Base64.getDecoder().decode(ex.param("data")));
            JsonObject table = ex.data().table("sample_ds");
            JsonArray samples = table.has(serialNo) ? table.getAsJsonArray(serialNo) : new JsonArray();
            JsonObject sample = new JsonObject();
            sample.addProperty("file_name", fileName);
            sample.addProperty("createTime", System.currentTimeMillis());
            samples.add(sample);
            table.add(serialNo, samples);
            ex.data().saveTable("sample_ds", table);
            ex.json(reply(0, "success"));
        });
        s.handle("user.get_user_info", ex -> user(ex, false));
        s.handle("user.get_user_detail", ex -> user(ex, true));
    }

    /** The account of uid (user_id is the asking user's): its names and code, with the face and sex for the profile. */
    private static void user(Exchange ex, boolean detail) throws Exception {
        for (Map.Entry<String, JsonElement> entry : ex.data().table("users").entrySet()) {
            JsonObject record = entry.getValue().getAsJsonObject();
            if (record.has("user_id") && record.get("user_id").getAsString().equals(ex.param("uid"))) {
                JsonObject data = new JsonObject();
                data.addProperty("user_id", text(record, "user_id"));
                data.addProperty("nick_name", text(record, "nick_name"));
                data.addProperty("user_name", text(record, "login_name"));
                if (detail) {
                    data.addProperty("face_thumb", text(record, "face_thumb"));
                    data.addProperty("sex", record.has("sex") ? record.get("sex").getAsInt() : 0);
                } else {
                    data.addProperty("ecode", record.has("ecode") ? record.get("ecode").getAsInt() : 0);
                }
                JsonObject answer = reply(0, "success");
                answer.add("data", data);
                ex.json(answer);
                return;
            }
        }
        ex.json(reply(1, "no such user"));
    }

    private static String text(JsonObject record, String name) {
        return record.has(name) && !record.get(name).isJsonNull() ? record.get(name).getAsString() : "";
    }

    private static JsonObject reply(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", message);
        return answer;
    }
}
