package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.bean.TpmsSerialNumber;
import diag.db.AbstractDaoSession2;

/**
 * The TPMS guns bound on this tablet: each gun's serial number, the connector serial number and user
 * it is bound for, and whether it is the one chosen.
 */
public class TpmsSerialNumberDao extends AbstractDao<TpmsSerialNumber, Long> {

    public static final String TABLENAME = "TPMS_SERIAL_NUMBER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsDefault = new Property(1, Boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property TpmsSerialNo = new Property(2, String.class, "tpmsSerialNo", false, "TPMS_SERIAL_NO");
        public final static Property SerialNo = new Property(3, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property CountryCode = new Property(4, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property DiagnoseSerialNo = new Property(5, String.class, "diagnoseSerialNo", false, "DIAGNOSE_SERIAL_NO");
        public final static Property DevId = new Property(6, String.class, "devId", false, "DEV_ID");
        public final static Property IsSelected = new Property(7, Boolean.class, "isSelected", false, "IS_SELECTED");
    }

    public TpmsSerialNumberDao(DaoConfig config, AbstractDaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"IS_DEFAULT\" INTEGER,\"TPMS_SERIAL_NO\" TEXT,"
                + "\"SERIAL_NO\" TEXT,\"COUNTRY_CODE\" TEXT,\"DIAGNOSE_SERIAL_NO\" TEXT,\"DEV_ID\" TEXT,"
                + "\"IS_SELECTED\" INTEGER);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TpmsSerialNumber entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        bindBoolean(stmt, 2, entity.isDefault);
        bindString(stmt, 3, entity.tpmsSerialNo);
        bindString(stmt, 4, entity.serialNo);
        bindString(stmt, 5, entity.countryCode);
        bindString(stmt, 6, entity.diagnoseSerialNo);
        bindString(stmt, 7, entity.devId);
        bindBoolean(stmt, 8, entity.isSelected);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindBoolean(DatabaseStatement stmt, int index, Boolean value) {
        if (value != null) {
            stmt.bindLong(index, value ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TpmsSerialNumber entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final TpmsSerialNumber readEntity(Cursor cursor, int offset) {
        TpmsSerialNumber entity = new TpmsSerialNumber();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, TpmsSerialNumber entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.isDefault = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) != 0;
        entity.tpmsSerialNo = cursor.getString(offset + 2);
        entity.serialNo = cursor.getString(offset + 3);
        entity.countryCode = cursor.getString(offset + 4);
        entity.diagnoseSerialNo = cursor.getString(offset + 5);
        entity.devId = cursor.getString(offset + 6);
        entity.isSelected = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) != 0;
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(TpmsSerialNumber entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public final Long getKey(TpmsSerialNumber entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public final boolean hasKey(TpmsSerialNumber entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
