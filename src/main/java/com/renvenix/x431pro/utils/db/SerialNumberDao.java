package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.bean.SerialInfo;
import diag.db.AbstractDaoSession2;

/**
 * The connector serial numbers known to this tablet and their activation state.
 */
public class SerialNumberDao extends AbstractDao<SerialInfo, Long> {

    public static final String TABLENAME = "SERIAL_NUMBER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property Activated = new Property(3, boolean.class, "activated", false, "ACTIVATED");
        public final static Property Active = new Property(4, boolean.class, "active", false, "ACTIVE");
        public final static Property Enabled = new Property(5, boolean.class, "enabled", false, "ENABLED");
        public final static Property Valid = new Property(6, boolean.class, "valid", false, "VALID");
        public final static Property IsBound = new Property(7, boolean.class, "isBound", false, "IS_BOUND");
        public final static Property IsMine = new Property(8, boolean.class, "isMine", false, "IS_MINE");
        public final static Property Selected = new Property(9, boolean.class, "selected", false, "SELECTED");
    }

    public SerialNumberDao(DaoConfig config, AbstractDaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"SERIAL_NO\" TEXT UNIQUE,\"STATUS\" INTEGER,"
                + "\"ACTIVATED\" INTEGER,\"ACTIVE\" INTEGER,\"ENABLED\" INTEGER,\"VALID\" INTEGER,"
                + "\"IS_BOUND\" INTEGER,\"IS_MINE\" INTEGER,\"SELECTED\" INTEGER);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SerialInfo entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        stmt.bindString(2, entity.serialNo == null ? "" : entity.serialNo);
        stmt.bindLong(3, entity.status);
        stmt.bindLong(4, entity.activated ? 1L : 0L);
        stmt.bindLong(5, entity.active ? 1L : 0L);
        stmt.bindLong(6, entity.enabled ? 1L : 0L);
        stmt.bindLong(7, entity.valid ? 1L : 0L);
        stmt.bindLong(8, entity.isBound ? 1L : 0L);
        stmt.bindLong(9, entity.isMine ? 1L : 0L);
        stmt.bindLong(10, entity.selected ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SerialInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final SerialInfo readEntity(Cursor cursor, int offset) {
        SerialInfo entity = new SerialInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, SerialInfo entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.serialNo = cursor.getString(offset + 1);
        entity.serialNumber = entity.serialNo;
        entity.status = cursor.getInt(offset + 2);
        entity.activated = cursor.getInt(offset + 3) != 0;
        entity.active = cursor.getInt(offset + 4) != 0;
        entity.enabled = cursor.getInt(offset + 5) != 0;
        entity.valid = cursor.getInt(offset + 6) != 0;
        entity.isBound = cursor.getInt(offset + 7) != 0;
        entity.isMine = cursor.getInt(offset + 8) != 0;
        entity.selected = cursor.getInt(offset + 9) != 0;
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(SerialInfo entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public final Long getKey(SerialInfo entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public final boolean hasKey(SerialInfo entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Every known serial number, in serial order. */
    public final List<SerialInfo> d() {
        return queryBuilder().orderAsc(Properties.SerialNo).list();
    }

    public final boolean contains(String serialNo) {
        return serialNo != null && queryBuilder().where(Properties.SerialNo.eq(serialNo)).count() > 0;
    }

    public final void updateAll(List<SerialInfo> list) {
        updateInTx(list);
    }

    /** Every connector row as text for the personal-centre log. */
    public final String dump() {
        StringBuilder sb = new StringBuilder(TABLENAME).append(":\n");
        for (SerialInfo info : loadAll()) {
            sb.append(info.serialNo).append(',').append(info.status).append(',').append(info.activated).append('\n');
        }
        return sb.toString();
    }
}
