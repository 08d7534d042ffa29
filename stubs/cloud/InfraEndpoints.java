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
    }
}
