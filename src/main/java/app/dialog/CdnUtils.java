package app.dialog;

import android.content.Context;

import com.renvenix.x431.diag.R;

import toast.ToastUtils;

/**
 * Tells the user that the download network (CDN) has been switched off by the server, so the
 * package list cannot be downloaded now.
 */
public final class CdnUtils {

    private CdnUtils() {
    }

    public static void onCdnUnavailable(Context context) {
        ToastUtils.show(context, R.string.onlineprograming_tip_network_or_server_downfail);
    }
}
