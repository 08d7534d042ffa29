package ep;

import android.content.Context;
import android.text.TextUtils;

import app.meltetia.PlateInfo;
import app.meltetia.VinInfo;
import app.vincache.VinInfoDao;

/** The plates known for VINs on this device: those kept with the decoded VINs. */
public final class PlateCache {
    private static PlateCache instance;
    private final Context context;

    private PlateCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PlateCache getInstance(Context context) {
        if (instance == null) {
            instance = new PlateCache(context);
        }
        return instance;
    }

    /** Null when no plate is kept for vin. */
    public PlateInfo getPlateInfo(String vin) {
        VinInfo info = VinInfoDao.getInstance(context).query(vin, false, false);
        return info == null || TextUtils.isEmpty(info.getPlate()) ? null : new PlateInfo(info.getPlate());
    }
}
