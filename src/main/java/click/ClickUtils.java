package click;

import android.os.SystemClock;
import android.util.SparseLongArray;

/**
 * Guards slow actions against repeated taps: a view's tap within the interval after its last accepted one is
 * refused. It keeps its own record, apart from the short tap guard of AppUtils.
 */
public final class ClickUtils {

    private static final SparseLongArray lastClicks = new SparseLongArray();

    private ClickUtils() {
    }

    public static synchronized boolean isFastDoubleClick(long interval, int viewId) {
        long now = SystemClock.elapsedRealtime();
        long last = lastClicks.get(viewId, -1L);
        if (last >= 0 && now - last < interval) {
            return true;
        }
        lastClicks.put(viewId, now);
        return false;
    }
}
