package pc;

import android.content.Context;
import android.text.TextUtils;

import rc.PhysicsValue;

public final class ParserUtils {
    private ParserUtils() {
    }

    /** "primary,secondary" read apart; null for a text without both parts. */
    public static PhysicsValue parsePhysics(String physics) {
        if (TextUtils.isEmpty(physics)) {
            return null;
        }
        String[] parts = physics.split(",");
        if (parts.length < 2) {
            return null;
        }
        PhysicsValue value = new PhysicsValue();
        value.primary = parts[0].trim();
        value.secondary = parts[1].trim();
        return value;
    }

    /**
     * Switches the connector to its download (boot) mode. The connector stand-in has no download
     * mode and no frame for the switch is known, so the switch is refused.
     */
    public static boolean switchToDownload(Context context) {
        return false;
    }

    public static boolean enterDownloadMode(bluetooth.BluetoothConnection device) {
        return false;
    }
}
