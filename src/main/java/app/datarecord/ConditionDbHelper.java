/*
 * Opens the local SQLite database that holds condition records. The first time the database file
 * is created, it builds a single CONDITION_DATA table with an auto-increment ID key. Each row
 * stores package and vehicle fields, eight condition slots, function, data type and info, an
 * online flag, a creation time, a TIMES counter and a JSON blob.
 */
package app.datarecord;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ConditionDbHelper extends SQLiteOpenHelper {
    /**
     * Schema version passed to SQLiteOpenHelper; only a higher value makes the framework call
     * onUpgrade on an existing database.
     */
    private static final int db_version = 1;
    private static final String db_name = "condition_data.db";
    public String createTableSql = "create table CONDITION_DATA(" +
            "ID  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "PACKAGE_ID TEXT," +
            "VIN TEXT," +
            "CAR_BRAND TEXT," +
            "MODEL TEXT," +
            "YEAR TEXT," +
            "CONDITION1 TEXT," +
            "CONDITION2 TEXT," +
            "CONDITION3 TEXT," +
            "CONDITION4 TEXT," +
            "CONDITION5 TEXT," +
            "CONDITION6 TEXT," +
            "CONDITION7 TEXT," +
            "CONDITION8 TEXT," +
            "FUNCTION_TYPE TEXT," +
            "REMARK TEXT," +
            "DATA_TYPE TEXT," +
            "DATA_INFO TEXT," +
            "ONLINE TEXT," +
            "CREATE_TIME TEXT," +
            "TIMES INTEGER," +
            "JSON_DATA TEXT)";
    public ConditionDbHelper(Context context) {
        super(context, db_name, null, db_version);
    }

    @Override
    public final synchronized void close() {
        super.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Called only when the database file does not exist yet, so an edit to createTableSql
        // reaches an existing install only through a version change handled in onUpgrade.
        db.execSQL(createTableSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
