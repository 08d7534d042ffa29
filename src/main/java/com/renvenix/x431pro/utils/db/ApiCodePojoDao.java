package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.bean.NetRequestStatusBean;
import diag.db.AbstractDaoSession2;

/**
 * The server's API-code texts (NetRequestStatusUpdater): one row per status code and language, so a newer list
 * replaces the old rows.
 */
public class ApiCodePojoDao extends AbstractDao<NetRequestStatusBean, Long> {

    public static final String TABLENAME = "API_CODE_POJO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StatusCode = new Property(1, String.class, "statusCode", false, "STATUS_CODE");
        public final static Property LanId = new Property(2, String.class, "lanId", false, "LAN_ID");
        public final static Property LanCode = new Property(3, String.class, "lanCode", false, "LAN_CODE");
        public final static Property LanName = new Property(4, String.class, "lanName", false, "LAN_NAME");
        public final static Property Text = new Property(5, String.class, "text", false, "TEXT");
    }

    public ApiCodePojoDao(DaoConfig config, AbstractDaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"STATUS_CODE\" TEXT,\"LAN_ID\" TEXT,"
                + "\"LAN_CODE\" TEXT,\"LAN_NAME\" TEXT,\"TEXT\" TEXT,"
                + "UNIQUE (\"STATUS_CODE\",\"LAN_CODE\") ON CONFLICT REPLACE);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetRequestStatusBean entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        bindString(stmt, 2, entity.getStatusCode());
        bindString(stmt, 3, entity.getLanId());
        bindString(stmt, 4, entity.getLanCode());
        bindString(stmt, 5, entity.getLanName());
        bindString(stmt, 6, entity.getText());
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetRequestStatusBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final NetRequestStatusBean readEntity(Cursor cursor, int offset) {
        NetRequestStatusBean entity = new NetRequestStatusBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, NetRequestStatusBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setStatusCode(cursor.getString(offset + 1));
        entity.setLanId(cursor.getString(offset + 2));
        entity.setLanCode(cursor.getString(offset + 3));
        entity.setLanName(cursor.getString(offset + 4));
        entity.setText(cursor.getString(offset + 5));
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(NetRequestStatusBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(NetRequestStatusBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final boolean hasKey(NetRequestStatusBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
