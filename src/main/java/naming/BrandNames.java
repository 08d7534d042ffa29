package naming;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.rentebex.SoftDatabase;

/** Stands in for the helpers that fill the built-in brand and function entries of the car lists. */
public final class BrandNames {

    private BrandNames() {
    }

    /** Puts the package's display name under key and returns its Chinese name (zhKey), else the display name. */
    public static String putName(SoftDatabase db, String id, Map<String, ? super String> map, String key, String zhKey) {
        String name = db.getValue(id);
        map.put(key, name);
        String zhName = db.getValue(zhKey);
        return zhName.isEmpty() ? name : zhName;
    }

    /** Puts key/value into item, adds item to list and returns a fresh entry for the next one. */
    public static HashMap<String, String> putAndAppend(HashMap<String, String> item, String key, String value,
            List<HashMap<String, String>> list, HashMap<String, String> added) {
        item.put(key, value);
        list.add(added);
        return new HashMap<>();
    }
}
