// Stand-in for the vendor's VIN decode service (report.upload.VehicleInfoQuery, AutoEntranceQuery): a VIN is
// decoded from its own characters (maker from the world manufacturer identifier, model year from the 10th
// character) and the maker's vehicle packages from the data folder's table vin_makers.json, keyed by WMI:
// {"WDD": {"autoCode": "BENZ", "carBrand": "Mercedes-Benz", "carVender": "Daimler", "entrances": {"204": "..."}}}.
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Year;
import java.util.LinkedHashMap;
import java.util.Map;

public final class VinEndpoints {

    /** The model-year characters (ISO 3779), 1980 first, in a 30-year cycle. */
    private static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY123456789";

    private VinEndpoints() {
    }

    public static void register(CloudServer server) {
        // getAutoCodeByVin: the vehicle of a VIN and its package ids
        server.handle("getAutoCodeByVin", ex -> {
            String vin = ex.param("vin").trim().toUpperCase();
            JsonObject maker = maker(ex, vin);
            if (maker == null) {
                boolean wellFormed = vin.matches("[A-HJ-NPR-Z0-9]{17}");
                ex.json(reply(answer(wellFormed ? 2 : 1, wellFormed ? "maker not known" : "not a VIN", null)));
                return;
            }
            Map<String, Object> result = answer(0, "success", vin);
            result.put("autoCode", text(maker, "autoCode"));
            result.put("carBrand", text(maker, "carBrand"));
            result.put("carVender", text(maker, "carVender"));
            result.put("year", modelYear(vin.charAt(9)));
            ex.json(reply(result));
        });
        // getAutoEntranceIdByVin: the Mercedes-Benz diagnose entrance of the VIN's model (characters 4 to 6)
        server.handle("getAutoEntranceIdByVin", ex -> {
            String vin = ex.param("vin").trim().toUpperCase();
            JsonObject maker = maker(ex, vin);
            JsonElement entrances = maker == null ? null : maker.get("entrances");
            String model = vin.length() < 6 ? "" : vin.substring(3, 6);
            if (entrances == null || !entrances.isJsonObject() || !entrances.getAsJsonObject().has(model)) {
                ex.json(reply(answer(2, "no entrance for the model", null)));
                return;
            }
            Map<String, Object> result = answer(0, "success", vin);
            result.put("entranceId", entrances.getAsJsonObject().get(model).getAsString());
            ex.json(reply(result));
        });
    }

    /** The maker of a well-formed VIN (17 characters, no I, O or Q) from the table, or null. */
    private static JsonObject maker(Exchange ex, String vin) throws Exception {
        if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
            return null;
        }
        JsonElement maker = ex.data().table("vin_makers").get(vin.substring(0, 3));
        return maker != null && maker.isJsonObject() ? maker.getAsJsonObject() : null;
    }

    /** The latest year of the code's cycle that is not after next year. */
    private static String modelYear(char code) {
        int index = YEAR_CODES.indexOf(code);
        if (index < 0) {
            return "";
        }
        int year = 1980 + index;
        while (year + 30 <= Year.now().getValue() + 1) {
            year += 30;
        }
        return String.valueOf(year);
    }

    private static String text(JsonObject row, String name) {
        return row.has(name) ? row.get(name).getAsString() : "";
    }

    private static Map<String, Object> answer(int code, String message, String vin) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("error", code == 0 ? "" : message);
        if (vin != null) {
            result.put("vin", vin);
        }
        return result;
    }

    private static Map<String, Object> reply(Map<String, Object> result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ctAutoCodeResult", result);
        return reply;
    }
}
