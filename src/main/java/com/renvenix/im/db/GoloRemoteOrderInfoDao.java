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

import model.RemoteOrderInfo;

/** The remote diagnosis orders of this technician, one row per order. */
public class GoloRemoteOrderInfoDao extends AbstractDao<RemoteOrderInfo, Long> {

    public static final String TABLENAME = "GOLO_REMOTE_ORDER_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Order_id = new Property(1, String.class, "id", false, "ORDER_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Diag_type = new Property(3, String.class, "diagType", false, "DIAG_TYPE");
        public final static Property Is_read = new Property(4, Boolean.class, "isRead", false, "IS_READ");
    }

    public GoloRemoteOrderInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"ORDER_ID\" TEXT,\"USER_ID\" TEXT,\"DIAG_TYPE\" TEXT,"
                + "\"IS_READ\" INTEGER);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RemoteOrderInfo entity) {
        stmt.clearBindings();
        if (entity.dbId != null) {
            stmt.bindLong(1, entity.dbId);
        }
        String[] texts = {entity.getId(), entity.getUser_id(), entity.getDiagType()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(2 + i, texts[i]);
            }
        }
        if (entity.getIsRead() != null) {
            stmt.bindLong(5, entity.getIsRead() ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RemoteOrderInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final RemoteOrderInfo readEntity(Cursor cursor, int offset) {
        RemoteOrderInfo entity = new RemoteOrderInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, RemoteOrderInfo entity, int offset) {
        entity.dbId = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.setId(cursor.getString(offset + 1));
        entity.setUser_id(cursor.getString(offset + 2));
        entity.setDiagType(cursor.getString(offset + 3));
        entity.setIsRead(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(RemoteOrderInfo entity, long rowId) {
        entity.dbId = rowId;
        return rowId;
    }

    @Override
    public final Long getKey(RemoteOrderInfo entity) {
        return entity != null ? entity.dbId : null;
    }

    @Override
    public final boolean hasKey(RemoteOrderInfo entity) {
        return entity.dbId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
