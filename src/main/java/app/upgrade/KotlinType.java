package app.upgrade;

import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;

import ui.transition.ObserverBase;

/**
 * Follows the download of the software just bought on the purchase page: once it is installed the
 * page closes.
 */
public final class KotlinType extends ObserverBase {
    public final SoftPayActivity activity;

    public KotlinType(SoftPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInstallComplete(String name, int code) {
        if (code == 0) {
            activity.finish();
        }
    }
}
