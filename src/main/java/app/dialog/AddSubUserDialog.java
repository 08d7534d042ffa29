package app.dialog;

import android.content.Context;
import android.os.Handler;

import com.renvenix.x431.diag.R;

import account.AccountManager;

/**
 * Adding a sub-account on the user-type page: shows the main account id sub-accounts are bound
 * to, and on confirm asks the page (2009231) to reload its sub-account list.
 */
public class AddSubUserDialog extends MessageDialog {
    public Handler handler;

    public AddSubUserDialog(Context context) {
        super(context, context.getString(R.string.user_main), AccountManager.getInstance().getUserId());
        setPositiveButton(R.string.common_confirm, true, v -> {
            if (handler != null) {
                handler.sendEmptyMessage(2009231);
            }
        });
    }
}
