package diag.db;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;

/** Stand-in for the dealer table of the main database: the dealer code kept for a connector serial number. */
public final class DealerDao {
    private final Database db;

    public DealerDao(Database db) {
        this.db = db;
        db.execSQL("CREATE TABLE IF NOT EXISTS DEALER (SERIAL_NO TEXT PRIMARY KEY, DEALER_CODE TEXT)");
    }

    /** The dealer code for the serial number; "" when none is kept. */
    public String findDealerCode(String serialNo) {
        if (serialNo == null) {
            return "";
        }
        try (Cursor cursor = db.rawQuery("SELECT DEALER_CODE FROM DEALER WHERE SERIAL_NO = ?", new String[]{serialNo})) {
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        }
    }
}
