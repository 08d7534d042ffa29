package app.device2;

import android.content.Context;

import com.renvenix.x431pro.utils.NetworkUtils;

import caricon.CarIconManager;

/**
 * Stands in for the online car icon updater base: checks that an update can run (network up, none
 * running) and starts the icon update; subclasses say what happens when the update finishes.
 */
public abstract class BaseOnlineUpdater {
    public final Context context;
    public boolean updateNeeded;

    public BaseOnlineUpdater(Context context) {
        this.context = context;
    }

    public abstract void onFinish();

    public void checkUpdate() {
        updateNeeded = NetworkUtils.isNetworkAvailable(context) && !CarIconManager.getInstance(context).isUpdating();
    }

    public void startUpdate() {
        if (updateNeeded) {
            CarIconManager.getInstance(context).updateCarIcon();
        }
    }
}
