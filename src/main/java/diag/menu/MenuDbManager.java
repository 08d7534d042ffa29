/*
 * Reads menu rows from AI_DIAG_INFO through dbHelper and follows a row's parent links up to the
 * root, collecting them in menuChain. It also finds a usable database file, first at the given
 * path and then at the default storage path, and reports the result through a callback. Each query
 * opens the database and closes it in its finally block, so dbHelper must be set first.
 */
package diag.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

import callback.ResultCallback;
import app.util2.CoreUtils;

public final class MenuDbManager {

    /**
     * Filled by collectParentChain from the nearest parent up to the root; it is only appended to
     * here, so repeated walks add to earlier results.
     */
    public final ArrayList<DiagMenuItem> menuChain = new ArrayList<>();

    public MenuDbHelper dbHelper;

    public static MenuDbManager instance;

    @SuppressLint("Range")
    public DiagMenuItem queryMenuItem(String column, String value) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        DiagMenuItem diagMenuItem = null;
        try {
            db = dbHelper.getWritableDatabase();
            // column goes into the SQL text as given, while value is bound as a parameter; if
            // several rows match, only the last is kept, and if none match, null is returned.
            cursor = db.rawQuery("select * from AI_DIAG_INFO where " + column + "=?", new String[]{value});
            while (cursor.moveToNext()) {
                diagMenuItem = new DiagMenuItem();
                diagMenuItem.mark = cursor.getString(cursor.getColumnIndex(("MARK")));
                diagMenuItem.parentMark = cursor.getString(cursor.getColumnIndex(("PARENT_MARK")));
                diagMenuItem.menuLevel = cursor.getInt(cursor.getColumnIndex(("MENU_LEVL")));
                diagMenuItem.menuType = cursor.getString(cursor.getColumnIndex(("MENU_TYPE")));
                diagMenuItem.viewId = cursor.getString(cursor.getColumnIndex(("VIEW_ID")));
                diagMenuItem.subViewId = cursor.getString(cursor.getColumnIndex(("SUB_VIEW_ID")));
                diagMenuItem.type = cursor.getInt(cursor.getColumnIndex(("TYPE")));
                diagMenuItem.sameItem = cursor.getString(cursor.getColumnIndex(("SAME_ITEM")));
                diagMenuItem.textId = cursor.getString(cursor.getColumnIndex(("TEXT_ID")));
                diagMenuItem.speechText = cursor.getString(cursor.getColumnIndex(("SPEECH_TEXT")));
                diagMenuItem.commonText = cursor.getString(cursor.getColumnIndex(("COMMON_TEXT")));
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("dbquery", "db查询失败：" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
        return diagMenuItem;
    }

    /**
     * Looks up the row whose MARK equals parentMark, appends it, and recurses on its PARENT_MARK
     * until that is "0" in any case or no row matches. For example, given row 5 with parent 3 and
     * row 3 with parent 0, starting at "5" adds rows 5 then 3.
     */
    public void collectParentChain(String parentMark) {
        DiagMenuItem diagMenuItem = queryMenuItem("MARK", parentMark);
        if (diagMenuItem != null) {
            menuChain.add(diagMenuItem);
            StringBuilder builder = new StringBuilder();
            builder.append("循环查找mark与当前项的parent_mark:");
            builder.append(parentMark);
            builder.append("相同的项，直到找到Parent_mark==0的起始项。符合要求的是:");
            builder.append(diagMenuItem.speechText);
            builder.append(" getParent_mark:");
            builder.append(diagMenuItem.parentMark);
            CoreUtils.logInfo("devlog", builder.toString());
            if (!"0".equalsIgnoreCase(diagMenuItem.parentMark)) {
                collectParentChain(diagMenuItem.parentMark);
            }
        }
    }

    /**
     * 查找可用的数据库文件：先查给定目录，再查默认存储目录
     */
    public void resolveDbFile(Context context, String filePath, String fileName, ResultCallback callback) {
        // With a null callback nothing happens, since the callback is the only output.
        if (callback != null) {
            // Path and name are joined with no separator, so filePath needs a trailing one, as in
            // "dir/" + "menu.db".
            File file = new File(android.os.StringConcatHelper.concat(filePath, fileName));
            if (file.exists()) {
                CoreUtils.logInfo("devlog", android.os.StringConcatHelper.concat("db filePath exit:", filePath));
                callback.onResult(0, new String[]{filePath, fileName});
            } else {
                CoreUtils.logErrorTag("devlog", android.os.StringConcatHelper.concat("db filePath not exists:", filePath));
                // From here on, the callback gets the storage path instead of the original
                // filePath, with code 0 or -1.
                filePath = StorageUtils.getPath(context,"");
                File pathFile = new File(android.os.StringConcatHelper.concat(filePath, fileName));
                if (pathFile.exists()) {
                    CoreUtils.logInfo("devlog", android.os.ViewHelper.concatThree("---Assert DB文件存在---:",filePath,fileName));
                    callback.onResult(0, new String[]{filePath, fileName});
                } else {
                    callback.onResult(-1, new String[]{filePath, fileName});
                }
            }
        }
    }


    public void closeDatabase(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            try {
                db.close();
            } catch (Exception e) {
                CoreUtils.logThrowable(e);
            }
        }
    }
}
