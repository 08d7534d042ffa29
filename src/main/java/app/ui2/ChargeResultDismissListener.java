package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;

import com.renvenix.x431pro.activity.GDApplication;

/** Closing the charge result asks the upgrade page to reload the software list with its new expiry. */
public final class ChargeResultDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        GDApplication.appContext.sendBroadcast(new Intent("need_refresh_upgradefragment"));
    }
}
