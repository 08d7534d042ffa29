package app.meltetia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Soft package ID tables: the sub-package IDs configured for a package, and the IDs a TC project
 * converts a package ID to. The tree holds no entries for either table, so both are empty: no
 * package has configured sub-IDs and every ID converts to itself.
 */
public final class SoftIdTables {
    private static final Map<String, List<String>> SUB_SOFT_IDS = new HashMap<>();
    private static final Map<String, List<String>> TC_SOFT_IDS = new HashMap<>();

    private SoftIdTables() {
    }

    public static List<String> getSubSoftIds(String softId) {
        List<String> ids = SUB_SOFT_IDS.get(softId);
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    public static List<String> getTcSoftIds(String softId) {
        List<String> ids = TC_SOFT_IDS.get(softId);
        return ids == null ? new ArrayList<>(Collections.singletonList(softId)) : new ArrayList<>(ids);
    }
}
