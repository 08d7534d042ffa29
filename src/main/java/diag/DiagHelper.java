package diag;

import android.content.Context;

/**
 * Stand-in for the diagnose helper of the vehicle and data-transfer pages. The cloud storage query
 * behind getRemainingSpace is not in this program, so the remaining space is not available (null).
 */
public final class DiagHelper {
    public final Context context;

    public DiagHelper(Context context) {
        this.context = context;
    }

    public String getRemainingSpace() {
        return null;
    }
}
