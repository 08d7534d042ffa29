// Stand-in for the vendor's repair-shop and feedback services: the account part's endpoints (a connector's shop
// information, one-key feedback and its history) on the replacement server.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AccountEndpoints {

    /** Field names of the shop upload that the shop record answers under other names. */
    private static final Map<String, String> RECORD_NAMES = new LinkedHashMap<>();

    static {
        RECORD_NAMES.put("addressLine1", "addressline1");
        RECORD_NAMES.put("addressLine2", "addressline2");
        RECORD_NAMES.put("stateProvinceRegion", "addressProvince");
        RECORD_NAMES.put("zip_code", "zipcode");
        RECORD_NAMES.put("shop_id", "storeId");
        RECORD_NAMES.put("technician_name", "technicianName");
    }

    private AccountEndpoints() {
    }

    public static void register(CloudServer s) {
        // The shop information posted for a serial number replaces the one kept for it.
        s.handle("addRepairShop", ex -> {
            String serialNo = ex.param("serial_number");
            if (serialNo.isEmpty() || ex.param("company_fullname").isEmpty()) {
                ex.json(reply(1, "serial_number and company_fullname are required"));
                return;
            }
            JsonObject shop = new JsonObject();
            for (Map.Entry<String, String> field : ex.params().entrySet()) {
                shop.addProperty(field.getKey(), field.getValue());
                if (RECORD_NAMES.containsKey(field.getKey())) {
                    shop.addProperty(RECORD_NAMES.get(field.getKey()), field.getValue());
                }
            }
            JsonObject shops = ex.data().table("repair_shops");
            shops.add(serialNo, shop);
            ex.data().saveTable("repair_shops", shops);
            ex.json(reply(0, "success"));
        });
        // The shop information kept for a serial number; code 0 with no data when there is none.
        s.handle("queryRepairShop", ex -> {
            JsonObject shops = ex.data().table("repair_shops");
            JsonObject answer = reply(0, "success");
            String serialNo = ex.param("serial_number");
            if (shops.has(serialNo)) {
                answer.add("data", shops.get(serialNo));
            }
            ex.json(answer);
        });
        registerFeedback(s);
    }

    /** One-key feedback: the zip of a log (with its photos and reports) kept per serial number, and its history. */
    private static void registerFeedback(CloudServer s) {
        s.handle("uploadFeedback", ex -> {
            Exchange.Upload zip = ex.upload("file");
            String serialNo = ex.param("serial_no");
            if (zip == null || serialNo.isEmpty()) {
                ex.json(reply(1, "serial_no and file are required"));
                return;
            }
            JsonObject table = ex.data().table("feedback");
            JsonArray records = table.has(serialNo) ? table.getAsJsonArray(serialNo) : new JsonArray();
            ex.data().store("feedback", serialNo + "_" + zip.fileName, zip.content);
            JsonObject record = new JsonObject();
            for (Map.Entry<String, String> field : ex.params().entrySet()) {
                record.addProperty(field.getKey(), field.getValue());
            }
            record.addProperty("fileName", zip.fileName);
            record.addProperty("createTime", System.currentTimeMillis());
            // Received, not yet answered: state 1, which the device has not read.
            record.addProperty("currentState", 1);
            record.addProperty("readed", 0);
            records.add(record);
            table.add(serialNo, records);
            ex.data().saveTable("feedback", table);
            ex.json(reply(0, "success"));
        });
        // The feedback sent for a serial number, newest first.
        s.handle("getDiagLogBasicList", ex -> {
            JsonObject table = ex.data().table("feedback");
            JsonArray newestFirst = new JsonArray();
            if (table.has(ex.param("serialNo"))) {
                JsonArray records = table.getAsJsonArray(ex.param("serialNo"));
                for (int i = records.size() - 1; i >= 0; i--) {
                    newestFirst.add(records.get(i));
                }
            }
            JsonObject answer = reply(0, "success");
            answer.add("diagLogBasicDTOList", newestFirst);
            ex.json(answer);
        });
    }

    private static JsonObject reply(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", message);
        return answer;
    }
}
