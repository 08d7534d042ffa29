package diagdata;

import android.content.Context;

import prefs.PreferenceStore;

/** Whether a connector serial supports the extra view page, in either of its two variants. */
public final class DiagSerials {
    private DiagSerials() {
    }

    public static boolean supportsExtraView(Context context, String serialNo) {
        return supports(context, "extra_view", serialNo);
    }

    public static boolean supportsExtraViewAlt(Context context, String serialNo) {
        return supports(context, "extra_view_alt", serialNo);
    }

    private static boolean supports(Context context, String feature, String serialNo) {
        return serialNo != null && !serialNo.isEmpty()
                && PreferenceStore.getInstance(context).getBoolean("feature_" + feature, false);
    }
}
