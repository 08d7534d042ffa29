// Stand-in for the vendor's remote-diagnosis relay directory and session page: the endpoints of the infrastructure
// part's jobs (relay lookup, screenshot sharing, remote session page, LMP card services) on the replacement server.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import relay.RelayStandIn;

public final class InfraEndpoints {

    private InfraEndpoints() {
    }

    public static void register(CloudServer server) {
        registerUploads(server);
        // gettransferserverinfo: the relay a terminal's remote session goes through, as "ip:port", with a session key
        server.handle("getAitTransitDomainServerUrl", exchange -> {
            String terminalId = exchange.param("terminalId");
            Map<String, Object> answer = new LinkedHashMap<>();
            if (terminalId == null || terminalId.isEmpty()) {
                answer.put("code", 0);
                answer.put("msg", "terminalId missing");
            } else {
                String key = UUID.randomUUID().toString();
                JsonObject lookups = exchange.data().table("relay_lookups");
                lookups.addProperty(terminalId, key);
                exchange.data().saveTable("relay_lookups", lookups);
                answer.put("code", 1);
                answer.put("msg", "127.0.0.1:" + RelayStandIn.get().port());
                answer.put("key", key);
            }
            exchange.json(answer);
        });
        // query_net_rentarex_status_data: the API-code texts kept in the data folder's table api_codes, as a list
        server.handle("query_net_rentarex_status_data", exchange -> {
            JsonArray list = new JsonArray();
            exchange.data().table("api_codes").entrySet().forEach(row -> list.add(row.getValue()));
            exchange.json(list);
        });
        // a shared screenshot or report: the file is kept under "shared" in the data folder
        server.handle("share_report_url", exchange -> {
            Exchange.Upload file = exchange.upload("file");
            Map<String, Object> answer = new LinkedHashMap<>();
            if (file == null || exchange.param("serialNo") == null) {
                answer.put("code", 1);
            } else {
                exchange.data().store("shared", file.fileName, file.content);
                answer.put("code", 0);
            }
            exchange.json(answer);
        });
        // web_remote_url: the remote diagnosis session page, for the device's serial number
        server.handle("web_remote_url", exchange -> {
            String sn = exchange.param("sn");
            exchange.reply(200, "text/html;charset=utf-8", ("<html><head><title>Remote diagnosis</title></head><body>"
                    + "<h1>Remote diagnosis</h1><p id=\"sn\">" + (sn == null ? "" : sn.replace("<", "&lt;")) + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        });
        // base_europe_lmp_url: the LMP card services of a serial number (table lmp_services: serial -> list)
        server.setting("base_europe_lmp_url", server.baseUrl() + "/lmp");
        server.handlePath("/lmp/card/getOpenServiceBySn", exchange -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("data", exchange.data().table("lmp_services").has(exchange.param("serial_number"))
                    ? exchange.data().table("lmp_services").get(exchange.param("serial_number")) : new JsonArray());
            exchange.json(answer);
        });
        // call_center_url: the call centre's page, its service lines for the country asked (table call_center:
        // country -> [{name, phone}])
        server.handle("call_center_url", exchange -> {
            JsonObject lines = exchange.data().table("call_center");
            StringBuilder page = new StringBuilder("<html><head><title>Call centre</title></head><body><h1>Call centre</h1><ul>");
            if (lines.has(exchange.param("country"))) {
                for (com.google.gson.JsonElement line : lines.getAsJsonArray(exchange.param("country"))) {
                    JsonObject entry = line.getAsJsonObject();
                    page.append("<li>").append(escape(entry.get("name").getAsString())).append(": <a href=\"tel:")
                            .append(escape(entry.get("phone").getAsString())).append("\">")
                            .append(escape(entry.get("phone").getAsString())).append("</a></li>");
                }
            }
            exchange.reply(200, "text/html;charset=utf-8", page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
        // the parts catalogue on base_europe_lmp_url: the vehicles of a VIN by its first three characters (table
        // catalogue_cars: WMI -> [{car_id, name}]), with the catalogue's page; a chosen vehicle's parts link
        server.handlePath("/lmp/LocalService/partnerKtypeList", exchange -> {
            String vin = exchange.param("vin");
            JsonObject cars = exchange.data().table("catalogue_cars");
            Map<String, Object> answer = new LinkedHashMap<>();
            String wmi = vin.length() >= 3 ? vin.substring(0, 3) : "";
            answer.put("success", cars.has(wmi));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("link", server.baseUrl() + "/lmp/catalogue?vin=" + vin);
            data.put("cars", cars.has(wmi) ? cars.get(wmi) : new JsonArray());
            answer.put("data", data);
            exchange.json(answer);
        });
        server.handlePath("/lmp/LocalService/partnerKtypeChoose", exchange -> {
            String vin = exchange.param("vin");
            JsonObject cars = exchange.data().table("catalogue_cars");
            String wmi = vin.length() >= 3 ? vin.substring(0, 3) : "";
            boolean known = false;
            if (cars.has(wmi)) {
                for (com.google.gson.JsonElement car : cars.getAsJsonArray(wmi)) {
                    known |= car.getAsJsonObject().get("car_id").getAsString().equals(exchange.param("car_id"));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("success", known);
            if (known) {
                answer.put("data", Map.of("link", server.baseUrl() + "/lmp/catalogue/parts?car_id=" + exchange.param("car_id")
                        + "&vin=" + vin + "&language=" + exchange.param("language_code")));
            }
            exchange.json(answer);
        });
    }

    /** The DTC data service and the LMP usage statistics: both keep what is posted. */
    static void registerUploads(CloudServer server) {
        // dtc_data_upload: a fault code's data-stream record, kept in table dtc_records under its serial number
        server.handle("dtc_data_upload", exchange -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            String sn = exchange.param("sn");
            String faultCode = exchange.param("fault_code");
            if (sn == null || sn.isEmpty() || faultCode == null || faultCode.isEmpty()) {
                answer.put("code", 1);
                answer.put("msg", "sn and fault_code are required");
            } else {
                JsonObject record = new JsonObject();
                for (Map.Entry<String, String> param : exchange.params().entrySet()) {
                    record.addProperty(param.getKey(), param.getValue());
                }
                record.add("flow_list", com.google.gson.JsonParser.parseString(exchange.param("flow_list").isEmpty() ? "[]" : exchange.param("flow_list")));
                JsonObject records = exchange.data().table("dtc_records");
                JsonArray list = records.has(sn) ? records.getAsJsonArray(sn) : new JsonArray();
                list.add(record);
                records.add(sn, list);
                exchange.data().saveTable("dtc_records", records);
                answer.put("code", 0);
            }
            exchange.json(answer);
        });
        // the LMP statistics: each event code's count is added to those kept for the serial number (table
        // lmp_statistics: serial -> {code: count})
        server.handlePath("/lmp/statistics/upload", exchange -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            String serial = exchange.param("serial_number");
            if (serial == null || serial.isEmpty() || exchange.param("statistics").isEmpty()) {
                answer.put("code", 1);
                answer.put("msg", "serial_number and statistics are required");
            } else {
                JsonObject sent = com.google.gson.JsonParser.parseString(exchange.param("statistics")).getAsJsonObject();
                JsonObject all = exchange.data().table("lmp_statistics");
                JsonObject counts = all.has(serial) ? all.getAsJsonObject(serial) : new JsonObject();
                for (String code : sent.keySet()) {
                    counts.addProperty(code, (counts.has(code) ? counts.get(code).getAsInt() : 0) + sent.get(code).getAsInt());
                }
                all.add(serial, counts);
                exchange.data().saveTable("lmp_statistics", all);
                answer.put("code", 0);
            }
            exchange.json(answer);
        });
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
