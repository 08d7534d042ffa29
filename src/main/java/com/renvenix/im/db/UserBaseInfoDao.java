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

import app.model.JdUser;

/** The profiles of the IM users this device talks to, one row per user. */
public class UserBaseInfoDao extends AbstractDao<JdUser, Long> {

    public static final String TABLENAME = "USER_BASE_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public final static Property Nick_name = new Property(3, String.class, "nick_name", false, "NICK_NAME");
        public final static Property Country = new Property(4, String.class, "country", false, "COUNTRY");
    }

    public UserBaseInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"USER_ID\" TEXT,\"USER_NAME\" TEXT,\"NICK_NAME\" TEXT,"
                + "\"COUNTRY\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JdUser entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        String[] texts = {entity.getUser_id(), entity.getUser_name(), entity.getNick_name(), entity.getCountry()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(2 + i, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JdUser entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final JdUser readEntity(Cursor cursor, int offset) {
        JdUser entity = new JdUser();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, JdUser entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUser_id(cursor.getString(offset + 1));
        entity.setUser_name(cursor.getString(offset + 2));
        entity.setNick_name(cursor.getString(offset + 3));
        entity.setCountry(cursor.getString(offset + 4));
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(JdUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(JdUser entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final boolean hasKey(JdUser entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
