/*
 * Wraps a tip dialog that tells the user about the socket connection, with the stored serial
 * number formatted into its message. The dialog cannot be cancelled by the back key or an outside
 * touch.
 */
package diag.connect;

import android.content.Context;

import com.renvenix.x431.diag.R;

import prefs.PreferenceStore;
import widget.TpmsPathUtils;

public final class SocketConnectDialog {
    public static SocketConnectDialog shownInstance;
    public TpmsPathUtils dialog;
    public SocketConnectDialog(Context context) {
        String serialNo = PreferenceStore.getInstance(context).getString("serialNo");
        String message = String.format(context.getString(R.string.smart_link_socket_connet_info), serialNo);
        dialog = new TpmsPathUtils(context, context.getResources().getString(R.string.common_title_tips), message, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }
    /**
     * Reuses the first created instance, so its message keeps the serial number read at that time.
     */
    public static void showDialog(Context context) {
        if (shownInstance == null) shownInstance = new SocketConnectDialog(context);
        shownInstance.dialog.show();
    }
}
