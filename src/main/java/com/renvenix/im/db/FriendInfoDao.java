package com.renvenix.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import model.DiagRecord;

/** The IM friends of this device, one row per friend. */
public class FriendInfoDao extends AbstractDao<DiagRecord, Long> {

    public static final String TABLENAME = "FRIEND_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public final static Property Nick_name = new Property(3, String.class, "nick_name", false, "NICK_NAME");
        public final static Property Rename = new Property(4, String.class, "rename", false, "RENAME");
    }

    public FriendInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"USER_ID\" TEXT,\"USER_NAME\" TEXT,\"NICK_NAME\" TEXT,"
                + "\"RENAME\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiagRecord entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        String[] texts = {entity.user_id, entity.user_name, entity.nick_name, entity.rename};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(2 + i, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DiagRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final DiagRecord readEntity(Cursor cursor, int offset) {
        DiagRecord entity = new DiagRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, DiagRecord entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.user_id = cursor.getString(offset + 1);
        entity.user_name = cursor.getString(offset + 2);
        entity.nick_name = cursor.getString(offset + 3);
        entity.rename = cursor.getString(offset + 4);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(DiagRecord entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public final Long getKey(DiagRecord entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public final boolean hasKey(DiagRecord entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
