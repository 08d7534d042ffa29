package textformat;

import java.util.HashMap;

import app.rentebex.SoftDatabase;

/**
 * Fills the display names of a package entry from the software database.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** Puts the name of soft id under nameKey in entry, and answers the name the database keeps under zhKey. */
    public static String putNameAndGetZhName(SoftDatabase softDatabase, String id, HashMap<String, String> entry,
                                             String nameKey, String zhKey) {
        entry.put(nameKey, softDatabase.getSoftName(id));
        return softDatabase.getSoftName(zhKey);
    }
}
