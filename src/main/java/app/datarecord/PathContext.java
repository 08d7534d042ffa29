package app.datarecord;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/** A context whose databases live in the given directory instead of the app's databases folder. */
public final class PathContext extends ContextWrapper {
    private final String dir;

    public PathContext(Context base, String dir) {
        super(base);
        this.dir = dir;
    }

    @Override
    public File getDatabasePath(String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
