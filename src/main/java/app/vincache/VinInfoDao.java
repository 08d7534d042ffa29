package app.vincache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.meltetia.VinInfo;

/**
 * Local store of decoded VINs, one row per VIN and data-collection flag; a new save replaces the
 * earlier row.
 */
public final class VinInfoDao extends SQLiteOpenHelper {
    private static final String TABLE = "VIN_INFO";
    private static VinInfoDao instance;

    private VinInfoDao(Context context) {
        super(context, "vin_info.db", null, 1);
    }

    public static synchronized VinInfoDao getInstance(Context context) {
        if (instance == null) {
            instance = new VinInfoDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + "("
                    + "ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "VIN TEXT,"
                    + "PLATE TEXT,"
                    + "PACKAGE_ID TEXT,"
                    + "MODEL TEXT,"
                    + "DIAGNOSE_MODEL TEXT,"
                    + "YEAR TEXT,"
                    + "VENDER TEXT,"
                    + "DISPLACEMENT TEXT,"
                    + "TRANS TEXT,"
                    + "CAR_BRAND TEXT,"
                    + "ENGINE TEXT,"
                    + "CYLINDERS TEXT,"
                    + "CAMSHAFT TEXT,"
                    + "REMARK_JSON TEXT,"
                    + "DATA_COLLECTION INTEGER,"
                    + "UNIQUE(VIN, DATA_COLLECTION) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(VinInfo info) {
        if (info == null || info.getVin() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("VIN", info.getVin());
        values.put("PLATE", info.getPlate());
        values.put("PACKAGE_ID", info.getPackage_id());
        values.put("MODEL", info.getModel());
        values.put("DIAGNOSE_MODEL", info.getDiagnose_model());
        values.put("YEAR", info.getYear());
        values.put("VENDER", info.getVender());
        values.put("DISPLACEMENT", info.getDisplacement());
        values.put("TRANS", info.getTrans());
        values.put("CAR_BRAND", info.getCar_brand());
        values.put("ENGINE", info.getEngine());
        values.put("CYLINDERS", info.getCylinders());
        values.put("CAMSHAFT", info.getCamshaft());
        values.put("REMARK_JSON", info.getRemark_json());
        values.put("DATA_COLLECTION", info.isDataCollection() ? 1 : 0);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** The saved record for vin (any VIN starting with it when partial), or null. */
    public VinInfo query(String vin, boolean partial, boolean dataCollection) {
        if (vin == null || vin.isEmpty()) {
            return null;
        }
        String[] args = {partial ? vin + "%" : vin, dataCollection ? "1" : "0"};
        try (Cursor cursor = getReadableDatabase().query(TABLE, null,
                (partial ? "VIN LIKE ?" : "VIN = ?") + " AND DATA_COLLECTION = ?", args, null, null, "ID DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            VinInfo info = new VinInfo();
            info.setVin(cursor.getString(cursor.getColumnIndexOrThrow("VIN")));
            info.setPlate(cursor.getString(cursor.getColumnIndexOrThrow("PLATE")));
            info.setPackage_id(cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_ID")));
            info.setModel(cursor.getString(cursor.getColumnIndexOrThrow("MODEL")));
            info.setDiagnose_model(cursor.getString(cursor.getColumnIndexOrThrow("DIAGNOSE_MODEL")));
            info.setYear(cursor.getString(cursor.getColumnIndexOrThrow("YEAR")));
            info.setVender(cursor.getString(cursor.getColumnIndexOrThrow("VENDER")));
            info.setDisplacement(cursor.getString(cursor.getColumnIndexOrThrow("DISPLACEMENT")));
            info.setTrans(cursor.getString(cursor.getColumnIndexOrThrow("TRANS")));
            info.setCar_brand(cursor.getString(cursor.getColumnIndexOrThrow("CAR_BRAND")));
            info.setEngine(cursor.getString(cursor.getColumnIndexOrThrow("ENGINE")));
            info.setCylinders(cursor.getString(cursor.getColumnIndexOrThrow("CYLINDERS")));
            info.setCamshaft(cursor.getString(cursor.getColumnIndexOrThrow("CAMSHAFT")));
            info.setRemark_json(cursor.getString(cursor.getColumnIndexOrThrow("REMARK_JSON")));
            info.setDataCollection(dataCollection);
            return info;
        }
    }
}
