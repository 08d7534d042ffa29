package launcher;

import com.renvenix.x431pro.utils.AppUtils;

/**
 * Checks whether the heavy-duty-only mode is available.
 */
public final class HeavyDutyFeature {

    /**
     * Reports support only. It does not check the stored preference that isHenvyOnly also checks.
     */
    public static boolean isAvailable() {
        return AppUtils.isHeavyOnlySupported();
    }
}
