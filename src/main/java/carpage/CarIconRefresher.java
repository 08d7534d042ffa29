package carpage;

import android.content.Context;

import caricon.CarIconManager;

/** Stands in for the car page's automatic icon refresher: asks the icon manager for fresh icons unless an update is running. */
public final class CarIconRefresher {
    public final Context context;

    public CarIconRefresher(Context context) {
        this.context = context;
    }

    public void refresh() {
        CarIconManager manager = CarIconManager.getInstance(context);
        if (!manager.isUpdating()) {
            manager.requestIconRefresh();
        }
    }
}
