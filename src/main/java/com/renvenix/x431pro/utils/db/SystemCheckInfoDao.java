package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import checkinfo.SystemCheckInfo;
import diag.db.AbstractDaoSession2;

/** The per-system results (VINs and versions read from each ECU) of the e-VIN checks. */
public class SystemCheckInfoDao extends AbstractDao<SystemCheckInfo, Long> {

    public static final String TABLENAME = "SYSTEM_CHECK_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SystemName = new Property(1, String.class, "systemName", false, "SYSTEM_NAME");
        public final static Property CheckTime = new Property(2, Long.class, "checkTime", false, "CHECK_TIME");
        public final static Property CurrVin = new Property(3, String.class, "currVin", false, "CURR_VIN");
        public final static Property OldVin = new Property(4, String.class, "oldVin", false, "OLD_VIN");
        public final static Property SystemID = new Property(5, String.class, "systemID", false, "SYSTEM_ID");
        public final static Property VersionInfo = new Property(6, String.class, "versionInfo", false, "VERSION_INFO");
        public final static Property SerialNo = new Property(7, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property Context = new Property(8, String.class, "context", false, "CONTEXT");
        public final static Property Value = new Property(9, String.class, "value", false, "VALUE");
    }

    public SystemCheckInfoDao(DaoConfig config, AbstractDaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"SYSTEM_NAME\" TEXT,\"CHECK_TIME\" INTEGER,"
                + "\"CURR_VIN\" TEXT,\"OLD_VIN\" TEXT,\"SYSTEM_ID\" TEXT,\"VERSION_INFO\" TEXT,"
                + "\"SERIAL_NO\" TEXT,\"CONTEXT\" TEXT,\"VALUE\" TEXT);");
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemCheckInfo entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        bindText(stmt, 2, entity.getSystemName());
        if (entity.getCheckTime() != null) {
            stmt.bindLong(3, entity.getCheckTime());
        }
        bindText(stmt, 4, entity.getCurrVin());
        bindText(stmt, 5, entity.getOldVin());
        bindText(stmt, 6, entity.getSystemID());
        bindText(stmt, 7, entity.getVersionInfo());
        bindText(stmt, 8, entity.getSerialNo());
        bindText(stmt, 9, entity.getContext());
        bindText(stmt, 10, entity.getValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemCheckInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final SystemCheckInfo readEntity(Cursor cursor, int offset) {
        SystemCheckInfo entity = new SystemCheckInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, SystemCheckInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSystemName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCheckTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCurrVin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOldVin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSystemID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVersionInfo(cursor.isNull(offset + 6) ? "" : cursor.getString(offset + 6));
        entity.setSerialNo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContext(cursor.isNull(offset + 8) ? "" : cursor.getString(offset + 8));
        entity.setValue(cursor.isNull(offset + 9) ? "" : cursor.getString(offset + 9));
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(SystemCheckInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(SystemCheckInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final boolean hasKey(SystemCheckInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
