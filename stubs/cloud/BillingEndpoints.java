// Stand-in for the vendor's hire-purchase (instalment) service and its fault-code history subscription query (billing
// stand-ins: blocked and unsubscribed unless a test stores otherwise). The hire-purchase stage of a serial
// (productVenderStage, pdtLaunchStage) is its contract in the data folder's table hire_purchases.json ({SERIAL: {pState,
// startDate, endDate}}) with this server's clock; a serial without one is refused. The subscription of a serial
// (data_subscribe_info_url) is its history page address in the table data_subscriptions.json ({SERIAL: URL}); without
// one it is not subscribed and gets the subscribe page, the data folder's stored file data_subscribe.html.
package cloud;

import com.google.gson.JsonObject;

import java.util.Map;

public final class BillingEndpoints {

    private BillingEndpoints() {
    }

    public static void register(CloudServer server) {
        server.handle("productVenderStage", BillingEndpoints::hirePurchaseStage);
        server.handle("pdtLaunchStage", BillingEndpoints::hirePurchaseStage);
        server.handle("data_subscribe_info_url", ex -> {
            JsonObject table = ex.data().table("data_subscriptions");
            String serial = ex.param("serialNo");
            ex.json(table.has(serial) ? Map.of("is_subscribe", "1", "url", table.get(serial).getAsString())
                    : Map.of("is_subscribe", "0", "subscribe_url", server.baseUrl() + "/files/data_subscribe.html"));
        });
    }

    private static void hirePurchaseStage(Exchange ex) throws Exception {
        JsonObject contract = ex.data().table("hire_purchases").getAsJsonObject(ex.param("serialNo"));
        if (contract == null) {
            ex.json(Map.of("code", -1, "msg", "no hire-purchase contract"));
            return;
        }
        JsonObject answer = contract.deepCopy();
        answer.addProperty("code", 0);
        answer.addProperty("currMillis", System.currentTimeMillis());
        ex.json(answer);
    }
}
