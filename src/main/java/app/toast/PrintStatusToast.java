package app.toast;

import android.app.Activity;

import com.renvenix.x431.diag.R;

import toast.ToastUtils;

/**
 * Tells the user how a direct print ended: nothing for success (0) or a missing printer (4095,
 * handled by the caller), the print error otherwise.
 */
public final class PrintStatusToast {

    private PrintStatusToast() {
    }

    public static void show(Activity activity, Integer status) {
        if (activity == null || status == null || status == 0 || status == 4095) {
            return;
        }
        ToastUtils.showToast(activity, R.string.print_error_fail);
    }
}
