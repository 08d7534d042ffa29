package toast;

import android.app.Activity;

import com.renvenix.x431.diag.R;

import app.printing.SelectionSummaryHelper;

/** Stand-in for the print result messages: no printer, or a failed print (result code other than 0). */
public final class PrintErrorUtils {
    private PrintErrorUtils() {
    }

    public static void showError(Activity activity, int result) {
        if (activity == null || result == 0) {
            return;
        }
        ToastUtils.showError(activity, result == SelectionSummaryHelper.NO_PRINTER
                ? R.string.print_connect_printer : R.string.print_error_fail);
    }
}
