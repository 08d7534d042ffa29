package caricon;

import android.content.Context;

import app.bean.CarIcon;
import app.orderpay.Analytics;

/** Reports the car software the user picked to the usage analytics, off the UI thread. */
public final class SoftSelectEvent implements Runnable {
    public final Context context;
    public final CarIcon car;

    public SoftSelectEvent(Context context, CarIcon car) {
        this.context = context;
        this.car = car;
    }

    @Override
    public void run() {
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(car.serialNo, car.renteBexId);
    }
}
