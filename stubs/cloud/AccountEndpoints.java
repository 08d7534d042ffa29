// Stand-in for the vendor's repair-shop service: the account part's endpoints (a connector's shop information)
// on the replacement server.
package cloud;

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
    }

    private static JsonObject reply(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", message);
        return answer;
    }
}
