package storage;

import android.content.Context;
import android.content.SharedPreferences;

import elnorel.PlateVinInfo;

/** Stand-in for the local store of the VINs found for licence plates, one entry per plate. */
public final class PlateVinDao {

    private static PlateVinDao instance;

    private final SharedPreferences preferences;

    private PlateVinDao(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("plate_vin", Context.MODE_PRIVATE);
    }

    public static synchronized PlateVinDao getInstance(Context context) {
        if (instance == null) {
            instance = new PlateVinDao(context);
        }
        return instance;
    }

    /** Keeps info's VIN under its plate, replacing an earlier one. */
    public void save(PlateVinInfo info) {
        preferences.edit().putString(info.getPlate(), info.getVin()).apply();
    }
}
