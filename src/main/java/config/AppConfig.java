package config;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import app.inspection.AreaDialogHolder;
import app.inspection.EcologyStoreInfo;
import app.inspection.ElectronicInfo;

/**
 * App-wide ecology state: the platform app id, the logged-in user's store, the open work order and
 * its electronic record.
 */
public final class AppConfig {
    /** The app id the vendor platform gave this build; a setting, empty when none is configured. */
    public static String appId = "";
    /** The vendor platform's server address for this build; a setting, empty when none is configured. */
    public static String serverAddress = "";

    private static AppConfig instance;

    public final Context context;
    /** Set when the store query succeeds. */
    public EcologyStoreInfo storeInfo;
    public String orderId;
    public ElectronicInfo currentInfo;
    /** Set while the open work order is a car-wash order: only car-wash check items are listed. */
    public boolean carWashMode;
    /** Turns on the voice service's debug log. */
    public boolean debug;
    /** The open work order's type. */
    public int orderType;
    /** The open work order; its check items load for it. */
    public AreaDialogHolder orderInfo;
    /** Told (with 1) to reload after the work order's checked items were stored. */
    public RefreshCallback refreshCallback;

    public interface RefreshCallback {
        void onRefresh(int type);
    }

    private AppConfig(Context context) {
        this.context = context;
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(GDApplication.appContext);
        }
        return instance;
    }

    public boolean isCarWashMode() {
        return carWashMode;
    }

    public boolean isEngineCompartmentSkipped() {
        return false;
    }
}
