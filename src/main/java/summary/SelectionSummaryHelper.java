package summary;

import android.app.Activity;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import java.util.List;

/** Stands in for the subtitle of a menu page: the page title (or the current diagnosis path) and its item count. */
public final class SelectionSummaryHelper {
    private SelectionSummaryHelper() {
    }

    public static String buildSummary(Activity activity, List<?> items, String title, String separator) {
        String head = !TextUtils.isEmpty(title) ? title : DiagnoseConstants.DIAGNOSE_CURRENT_PATH;
        String count = "(" + (items == null ? 0 : items.size()) + ")";
        if (TextUtils.isEmpty(head)) {
            return count;
        }
        return head + (separator == null ? " " : separator) + count;
    }
}
