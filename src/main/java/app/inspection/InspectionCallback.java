/*
 * Reacts to a successful order query by asking the registered refresh callback, if there is one,
 * to refresh two seconds later through the repository's handler; failures are ignored.
 */
package app.inspection;

import android.os.Bundle;
import android.os.Handler;

import app.net.ResultCallback2;
import config.AppConfig;

/**
 * InspectionCallback - Inspection Result Callback
 *
 */
public final class InspectionCallback implements ResultCallback2 {
    public final InspectionItemRepository host;

    public InspectionCallback(InspectionItemRepository repository) {
        host = repository;
    }

    @Override
    public final void onSuccess(Bundle data) {
        if (AppConfig.getInstance().refreshCallback != null) {
            // new Handler() binds to the looper of the thread calling onSuccess, so when the
            // repository has no handler the delayed refresh runs on that thread.
            if (host.handler == null) {
                host.handler = new Handler();
            }
            (new Thread(new Runnable() {
                public final void run() {
                    host.handler.postDelayed(new Runnable() {
                        public final void run() {
                            // Checked again because the callback may be cleared during the
                            // two-second delay.
                            if (AppConfig.getInstance().refreshCallback != null) {
                                AppConfig.getInstance().refreshCallback.onRefresh(1);
                            }

                        }
                    }, 2000L);
                }
            })).start();
        }

    }

    @Override
    public final void onFailure(int errorCode) {
    }
}
