// Stand-in for the vendor's aggregated-report web page (app.diagnose.ui2.MergeReportFragment, the personal centre's
// "Merge report"): the reports this server holds (CloudEndpoints' upload), to tick two or more and merge them into one
// page, merge_report/merged?ids=1,2, which holds the ticked reports' pages one after the other; and the background
// upload of a made report's data (upload_print_report, PrintReportUploadWork), kept in the table print_reports.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ReportEndpoints {

    private ReportEndpoints() {
    }

    public static void register(CloudServer server) {
        server.handle("upload_print_report", ex -> {
            JsonObject table = ex.data().table("print_reports");
            JsonArray records = table.has("records") ? table.getAsJsonArray("records") : new JsonArray();
            JsonObject record = new JsonObject();
            record.addProperty("id", records.size() + 1);
            record.addProperty("type", ex.param("type"));
            record.addProperty("content", ex.param("content"));
            records.add(record);
            table.add("records", records);
            ex.data().saveTable("print_reports", table);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
            answer.addProperty("data", server.baseUrl() + "/upload_print_report/" + records.size());
            ex.json(answer);
        });
        server.handle("merge_report", ex -> {
            JsonObject table = ex.data().table("reports");
            JsonArray records = table.has("records") ? table.getAsJsonArray("records") : new JsonArray();
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
            if (ex.path().endsWith("/merged")) {
                for (String id : ex.param("ids").split(",")) {
                    File report = new File(ex.data().folder("reports"), id.trim() + ".html");
                    if (!id.trim().matches("[0-9]+") || !report.isFile()) {
                        ex.notFound();
                        return;
                    }
                    String html = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
                    int start = html.indexOf("<body>");
                    int end = html.lastIndexOf("</body>");
                    page.append("<section>").append(start < 0 || end < 0 ? html : html.substring(start + 6, end))
                            .append("</section>");
                }
            } else {
                page.append("<form action=\"merge_report/merged\" onsubmit=\"var ids=[];")
                        .append("document.querySelectorAll('input:checked').forEach(function(c){ids.push(c.value)});")
                        .append("this.ids.value=ids.join(',');return ids.length>1\"><input type=\"hidden\" name=\"ids\">");
                for (int i = records.size() - 1; i >= 0; i--) {
                    JsonObject r = records.get(i).getAsJsonObject();
                    page.append("<p><label><input type=\"checkbox\" value=\"").append(CloudEndpoints.text(r, "id"))
                            .append("\"> ").append(CloudEndpoints.text(r, "vehicle_series")).append(' ')
                            .append(CloudEndpoints.text(r, "vin")).append(' ').append(CloudEndpoints.text(r, "serial_number"))
                            .append("</label> <a href=\"").append(CloudEndpoints.text(r, "report_url")).append("\">")
                            .append(CloudEndpoints.text(r, "report_url")).append("</a></p>");
                }
                page.append("<button type=\"submit\">Merge</button></form>");
            }
            page.append("</body></html>");
            ex.reply(200, "text/html;charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
        });
    }
}
