package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.bean.UserInfoTable;
import diag.db.SdCardDaoSession;

/**
 * The users who signed in on this tablet, with their serial numbers.
 */
public class UserInfoDao extends AbstractDao<UserInfoTable, Long> {

    public static final String TABLENAME = "USER_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property SerialNo = new Property(2, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
    }

    public UserInfoDao(DaoConfig config, SdCardDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"USER_NAME\" TEXT,\"SERIAL_NO\" TEXT,\"USER_ID\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoTable entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        String[] texts = {entity.userName, entity.serialNo, entity.userId};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(2 + i, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoTable entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final UserInfoTable readEntity(Cursor cursor, int offset) {
        return new UserInfoTable(cursor.isNull(offset) ? null : cursor.getLong(offset), cursor.getString(offset + 1),
                cursor.getString(offset + 2), cursor.getString(offset + 3));
    }

    @Override
    public final void readEntity(Cursor cursor, UserInfoTable entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.userName = cursor.getString(offset + 1);
        entity.serialNo = cursor.getString(offset + 2);
        entity.userId = cursor.getString(offset + 3);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfoTable entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public final Long getKey(UserInfoTable entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public final boolean hasKey(UserInfoTable entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
