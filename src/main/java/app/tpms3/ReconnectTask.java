/*
 * Runnable that dismisses the session's dialog first and then relaunches the gun activity through
 * TpmsManager.
 */
package app.tpms3;

import android.content.Context;

public final class ReconnectTask implements Runnable {
    public final TpmsManager session;
    public final Context context;

    public ReconnectTask(TpmsManager session, Context context) {
        this.session = session;
        this.context = context;
    }

    @Override
    public final void run() {
        this.session.dismissDialog();
        TpmsManager.launchGunActivity(this.session, this.context);
    }
}
