/*
 * Opens the menu SQLite database named by the caller at schema version 1 and creates the
 * AI_DIAG_INFO table if it is absent.
 */
package diag.menu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MenuDbHelper extends SQLiteOpenHelper {


    public MenuDbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only for a database at version 0; IF NOT EXISTS keeps it from failing when
        // the table is already there.
        String sql = "create table IF NOT EXISTS AI_DIAG_INFO" + "("
                + "ID  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "MARK TEXT,"
                + "PARENT_MARK TEXT,"
                + "MENU_LEVL TEXT,"
                + "MENU_TYPE TEXT,"
                + "VIEW_ID TEXT,"
                + "SUB_VIEW_ID TEXT,"
                + "SAME_ITEM TEXT,"
                + "TYPE TEXT,"
                + "TEXT_ID TEXT,"
                + "SPEECH_TEXT TEXT,"
                + "COMMON_TEXT TEXT)";
        //创表
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void close() {
        super.close();
    }
}
