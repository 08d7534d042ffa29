// Stand-in for the vendor's learning services (the learn mode's pages): the recorded learning functions of each soft
// (table learn_special_data: {SOFT ID: [{function_name, function_type "1"-"4", function_context, url}]}), whose softs
// are those the playback car page lists (getPlaybackSofts); the learning area's notices (table learn_bulletins:
// {days: [{date, title, content}]}, newest first); the learning feedback a user sends, kept in the table learn_feedback
// ({records: [{f_id, cc, user_name, car_brand, car_model, type, content, created, status, answner_list, read}]}), listed
// newest first and counted while its answers are unread (listing marks them read); and the vehicle database the feedback
// page finds a vehicle in (table car_series: {entries: [{auto_id, name, parent}]}, the top level with parent "");
// and the station check reports the report page uploads (uploadNevReportData: kept in the table nev_reports
// ({records: [{id, serial_number, user_id, diagnose_start_time, check_result, report_url}]}) with a page of the posted
// basic items and inspection categories under files/nev_reports; basic_info or inspection_info that is no JSON list is refused); and the diagnosis notices
// by text message the AI diagnosis page sends (sendDiagnoseSms: kept in the table diag_sms ({records: [{vin, softId, serialNo,
// created}]}); a VIN that is not 17 letters and digits is refused).
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class DiagnosisCarEndpoints {

    private DiagnosisCarEndpoints() {
    }

    public static void register(CloudServer server) {
        server.handle("sendDiagnoseSms", ex -> {
            String vin = ex.param("vin");
            if (!vin.matches("[A-Za-z0-9]{17}")) {
                ex.json(Map.of("code", -1, "message", "invalid vin"));
                return;
            }
            JsonObject table = ex.data().table("diag_sms");
            JsonArray records = table.has("records") ? table.getAsJsonArray("records") : new JsonArray();
            JsonObject record = new JsonObject();
            for (String key : new String[] {"vin", "softId", "serialNo"}) {
                record.addProperty(key, ex.param(key));
            }
            record.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            records.add(record);
            table.add("records", records);
            ex.data().saveTable("diag_sms", table);
            ex.json(Map.of("code", 0, "message", "success"));
        });
        server.handle("getPlaybackSofts", ex -> {
            JsonObject ids = new JsonObject();
            for (Map.Entry<String, JsonElement> soft : ex.data().table("learn_special_data").entrySet()) {
                ids.addProperty(soft.getKey(), soft.getKey());
            }
            JsonObject data = new JsonObject();
            data.add("renteBexIds", ids);
            ex.json(Map.of("code", 0, "data", data));
        });
        server.handle("getLearnSpecialData", ex -> {
            JsonElement functions = ex.data().table("learn_special_data").get(ex.param("software_id"));
            ex.json(Map.of("code", 0, "data", functions == null ? new JsonArray() : functions));
        });
        server.handle("getLearnData", ex -> {
            JsonObject table = ex.data().table("learn_bulletins");
            JsonArray days = table.has("days") ? table.getAsJsonArray("days") : new JsonArray();
            JsonArray newest = new JsonArray();
            days.forEach(newest::add);
            java.util.List<JsonElement> sorted = newest.asList();
            sorted.sort((a, b) -> CloudEndpoints.text(b.getAsJsonObject(), "date").compareTo(CloudEndpoints.text(a.getAsJsonObject(), "date")));
            ex.json(Map.of("code", 0, "data", newest));
        });
        server.handle("sendLearnFeedback", ex -> {
            JsonObject table = ex.data().table("learn_feedback");
            JsonArray records = table.has("records") ? table.getAsJsonArray("records") : new JsonArray();
            JsonObject record = new JsonObject();
            record.addProperty("f_id", String.valueOf(records.size() + 1));
            for (String key : new String[] {"cc", "user_name", "car_brand", "car_model", "type", "content"}) {
                record.addProperty(key, ex.param(key));
            }
            record.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            record.addProperty("status", "0");
            record.add("answner_list", new JsonArray());
            record.addProperty("read", true);
            records.add(record);
            table.add("records", records);
            ex.data().saveTable("learn_feedback", table);
            ex.json(Map.of("code", 0, "message", "success"));
        });
        server.handle("getLearnFeedbackList", ex -> {
            JsonObject table = ex.data().table("learn_feedback");
            JsonArray records = table.has("records") ? table.getAsJsonArray("records") : new JsonArray();
            JsonArray mine = new JsonArray();
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject record = records.get(i).getAsJsonObject();
                if (CloudEndpoints.text(record, "cc").equals(ex.param("cc"))) {
                    mine.add(record);
                }
            }
            int size = Math.max(1, parse(ex.param("pagesize"), 20));
            int from = (Math.max(1, parse(ex.param("page"), 1)) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(mine.size(), from + size); i++) {
                mine.get(i).getAsJsonObject().addProperty("read", true);
                page.add(mine.get(i));
            }
            ex.data().saveTable("learn_feedback", table);
            ex.json(Map.of("code", 10000, "count", mine.size(), "list", page));
        });
        server.handle("getLearnFeedbackUnread", ex -> {
            JsonObject table = ex.data().table("learn_feedback");
            int unread = 0;
            for (JsonElement element : table.has("records") ? table.getAsJsonArray("records") : new JsonArray()) {
                JsonObject record = element.getAsJsonObject();
                if (CloudEndpoints.text(record, "cc").equals(ex.param("cc")) && !"true".equals(CloudEndpoints.text(record, "read"))) {
                    unread++;
                }
            }
            ex.json(Map.of("code", 0, "data", unread));
        });
        server.handle("uploadNevReportData", ex -> {
            JsonArray basic;
            JsonArray inspection;
            try {
                basic = com.google.gson.JsonParser.parseString(ex.param("basic_info")).getAsJsonArray();
                inspection = com.google.gson.JsonParser.parseString(ex.param("inspection_info")).getAsJsonArray();
            } catch (RuntimeException e) {
                ex.json(Map.of("code", 1, "msg", "basic_info and inspection_info must be JSON lists"));
                return;
            }
            StringBuilder page = new StringBuilder("<html><body><h1>")
                    .append("1".equals(ex.param("check_result")) ? "Passed" : "Failed").append("</h1><ul>");
            for (JsonElement item : basic) {
                page.append("<li>").append(CloudEndpoints.text(item.getAsJsonObject(), "item_name")).append(": ")
                        .append(CloudEndpoints.text(item.getAsJsonObject(), "item_value")).append("</li>");
            }
            page.append("</ul>");
            for (JsonElement category : inspection) {
                page.append("<h2>").append(CloudEndpoints.text(category.getAsJsonObject(), "category")).append("</h2><ul>");
                JsonArray items = category.getAsJsonObject().has("items") ? category.getAsJsonObject().getAsJsonArray("items") : new JsonArray();
                for (JsonElement item : items) {
                    JsonObject o = item.getAsJsonObject();
                    page.append("<li>").append(CloudEndpoints.text(o, "item_name")).append(": ").append(CloudEndpoints.text(o, "detection_result"))
                            .append(" (").append(CloudEndpoints.text(o, "reference_valve_value")).append(")</li>");
                }
                page.append("</ul>");
            }
            page.append("</body></html>");
            JsonObject table = ex.data().table("nev_reports");
            JsonArray records = table.has("records") ? table.getAsJsonArray("records") : new JsonArray();
            String id = String.valueOf(records.size() + 1);
            ex.data().store("nev_reports", id + ".html", page.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            JsonObject record = new JsonObject();
            record.addProperty("id", id);
            for (String key : new String[] {"serial_number", "user_id", "diagnose_start_time", "check_result"}) {
                record.addProperty(key, ex.param(key));
            }
            record.addProperty("report_url", server.baseUrl() + "/files/nev_reports/" + id + ".html");
            records.add(record);
            table.add("records", records);
            ex.data().saveTable("nev_reports", table);
            ex.json(Map.of("code", 0, "data", Map.of("report_url", CloudEndpoints.text(record, "report_url"), "diagnose_record_id", id)));
        });
        server.handle("apps_api_dbscar", ex -> {
            JsonObject table = ex.data().table("car_series");
            JsonArray level = new JsonArray();
            for (JsonElement element : table.has("entries") ? table.getAsJsonArray("entries") : new JsonArray()) {
                if (CloudEndpoints.text(element.getAsJsonObject(), "parent").equals(ex.param("auto_id"))) {
                    level.add(element);
                }
            }
            ex.json(Map.of("code", 0, "data", level));
        });
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
