// Stand-in for the vendor's special-function (reset) service (MycarApiClient.querySpecialFunction): the reset
// functions configured for a serial number, from the data folder's table special_functions.json
// ({SERIAL: [{functionName, picTitle, functionRemark, picUrl, virtualDiagSofts: [{virRenteBexId, virSoftName,
// virtualId}]}]}), each handed back with that serial number, under which the app keeps the list.
// Also the public (new-energy) menu service (MycarApiClient.querySoftwareFunctions): a serial's menu from the table
// software_functions.json ({SERIAL: [{carMenuName, carSecondMenus: [{carSecondMenuName, virtualDiagSofts}],
// virtualDiagSofts}]}), handed back with that serial number, under which the app keeps the menu.
// Also the Chery dealer (VDS) server of chery.report.ErpRegisterTask, which the vehicle software's OEM authorization
// asks: /register keeps a device's serial number under its dealer code (table chery_vds_devices: {SERIAL: ERP}),
// /authenticate says yes (code 0) for a device kept there and no (code 8) for any other.
// Also the inspection platform the driving-cycle plan uploads an emission check's test data to
// (app.diagnose.ui2.TestDataUploader): each upload ({serialNumber, data}) is kept in the folder inspection_data.
// Also the battery report service of the battery-management edition's report page (app.diagnose.ReportShowFragment,
// upload_battery_report: serial_number and content, the report as JSON text): kept in the table battery_reports
// ({records: [{id, serial_number, vin, report_url}]}) with a page of its vehicle, summary, BMS readings and cells under
// files/battery_reports; content that is no JSON object, or no serial number, is refused (code 1).
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class DiagnosisSessionEndpoints {

    private DiagnosisSessionEndpoints() {
    }

    public static void register(CloudServer server) {
        // querySpecialFunction: the serial's reset functions; none configured is code 405
        server.handle("querySpecialFunction", ex -> {
            String serial = ex.param("serialNo");
            JsonObject table = ex.data().table("special_functions");
            JsonArray pictures = new JsonArray();
            JsonElement functions = table.get(serial);
            if (functions != null && functions.isJsonArray()) {
                for (JsonElement function : functions.getAsJsonArray()) {
                    JsonObject picture = function.getAsJsonObject().deepCopy();
                    picture.addProperty("serialNo", serial);
                    picture.addProperty("displayOrder", pictures.size());
                    pictures.add(picture);
                }
            }
            ex.json(Map.of("code", pictures.size() == 0 ? 405 : 0, "message", "success", "hotPictures", pictures));
        });
        // querySoftwareFunctions: the serial's public menu; none configured is code 405
        server.handle("querySoftwareFunctions", ex -> {
            String serial = ex.param("serialNo");
            JsonElement menus = ex.data().table("software_functions").get(serial);
            if (menus == null || !menus.isJsonArray()) {
                ex.json(Map.of("code", 405, "message", "no menu"));
                return;
            }
            ex.json(Map.of("code", 0, "message", "success", "serialNo", serial, "commerCarMenus", menus));
        });
        server.handle("inspection_data_url", ex -> {
            JsonObject upload = ex.json();
            String serial = upload.has("serialNumber") ? upload.get("serialNumber").getAsString() : "";
            if (serial.isEmpty()) {
                ex.json(Map.of("code", 1, "msg", "no serial number"));
                return;
            }
            ex.data().store("inspection_data", serial + "-" + System.currentTimeMillis() + ".json", ex.body());
            ex.json(Map.of("code", 0, "msg", "success"));
        });
        server.handle("upload_battery_report", ex -> {
            JsonObject report;
            try {
                report = com.google.gson.JsonParser.parseString(ex.param("content")).getAsJsonObject();
            } catch (RuntimeException e) {
                ex.json(Map.of("code", 1, "msg", "content must be a JSON object"));
                return;
            }
            String serial = ex.param("serial_number");
            if (serial.isEmpty()) {
                ex.json(Map.of("code", 1, "msg", "no serial number"));
                return;
            }
            StringBuilder page = new StringBuilder("<html><body><h1>").append(CloudEndpoints.text(report, "vin")).append("</h1><ul>");
            JsonObject summary = report.has("summary") ? report.getAsJsonObject("summary") : new JsonObject();
            for (Map.Entry<String, JsonElement> figure : summary.entrySet()) {
                page.append("<li>").append(figure.getKey()).append(": ").append(figure.getValue().getAsString()).append("</li>");
            }
            page.append("</ul>");
            for (String section : new String[] {"bms_info", "voltages", "temperatures"}) {
                page.append("<h2>").append(section).append("</h2><ul>");
                for (JsonElement row : report.has(section) ? report.getAsJsonArray(section) : new JsonArray()) {
                    JsonObject o = row.getAsJsonObject();
                    page.append("<li>").append(CloudEndpoints.text(o, "name")).append(": ").append(CloudEndpoints.text(o, "value"))
                            .append(" ").append(CloudEndpoints.text(o, "unit")).append("</li>");
                }
                page.append("</ul>");
            }
            page.append("</body></html>");
            JsonObject table = ex.data().table("battery_reports");
            JsonArray records = table.has("records") ? table.getAsJsonArray("records") : new JsonArray();
            String id = String.valueOf(records.size() + 1);
            ex.data().store("battery_reports", id + ".html", page.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            JsonObject record = new JsonObject();
            record.addProperty("id", id);
            record.addProperty("serial_number", serial);
            record.addProperty("vin", CloudEndpoints.text(report, "vin"));
            record.addProperty("report_url", server.baseUrl() + "/files/battery_reports/" + id + ".html");
            records.add(record);
            table.add("records", records);
            ex.data().saveTable("battery_reports", table);
            ex.json(Map.of("code", 0, "data", Map.of("report_url", CloudEndpoints.text(record, "report_url"), "diagnose_record_id", id)));
        });
        server.handle("chery_vds_server", ex -> {
            String serial = ex.param("serialNo");
            JsonObject devices = ex.data().table("chery_vds_devices");
            if (ex.path().endsWith("/register")) {
                String dealer = ex.param("erp");
                if (serial.isEmpty() || dealer.isEmpty()) {
                    ex.json(Map.of("code", 1, "msg", "no serial number or dealer code"));
                    return;
                }
                devices.addProperty(serial, dealer);
                ex.data().saveTable("chery_vds_devices", devices);
                ex.json(Map.of("code", 0, "msg", "registered"));
            } else if (ex.path().endsWith("/authenticate")) {
                ex.json(devices.has(serial) ? Map.of("code", 0, "msg", "authorized") : Map.of("code", 8, "msg", "not registered"));
            } else {
                ex.notFound();
            }
        });
    }
}
