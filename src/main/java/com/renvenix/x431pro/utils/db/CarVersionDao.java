package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.bean.CarVersion;
import diag.db.AbstractDaoSession2;

/**
 * The versions of each vehicle software package found on storage, per serial number.
 */
public class CarVersionDao extends AbstractDao<CarVersion, Long> {

    public static final String TABLENAME = "CAR_VERSION";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property RenteBexId = new Property(2, String.class, "renteBexId", false, "RENTE_BEX_ID");
        public final static Property VersionNo = new Property(3, String.class, "versionNo", false, "VERSION_NO");
        public final static Property IsExist = new Property(4, Boolean.class, "isCurrent", false, "IS_EXIST");
        public final static Property Languagelist = new Property(5, String.class, "languageList", false, "LANGUAGELIST");
    }

    public CarVersionDao(DaoConfig config, AbstractDaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"SERIAL_NO\" TEXT,\"RENTE_BEX_ID\" TEXT,"
                + "\"VERSION_NO\" TEXT,\"IS_EXIST\" INTEGER,\"LANGUAGELIST\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarVersion entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        stmt.bindString(2, entity.serialNo == null ? "" : entity.serialNo);
        stmt.bindString(3, entity.renteBexId == null ? "" : entity.renteBexId);
        stmt.bindString(4, entity.versionNo == null ? "" : entity.versionNo);
        stmt.bindLong(5, Boolean.TRUE.equals(entity.isCurrent) ? 1L : 0L);
        stmt.bindString(6, entity.languageList == null ? "" : entity.languageList);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarVersion entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final CarVersion readEntity(Cursor cursor, int offset) {
        return new CarVersion(cursor.isNull(offset) ? null : cursor.getLong(offset), cursor.getString(offset + 1),
                cursor.getString(offset + 2), cursor.getString(offset + 3), cursor.getLong(offset + 4) != 0,
                cursor.getString(offset + 5));
    }

    @Override
    public final void readEntity(Cursor cursor, CarVersion entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.serialNo = cursor.getString(offset + 1);
        entity.renteBexId = cursor.getString(offset + 2);
        entity.versionNo = cursor.getString(offset + 3);
        entity.isCurrent = cursor.getLong(offset + 4) != 0;
        entity.languageList = cursor.getString(offset + 5);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(CarVersion entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public final Long getKey(CarVersion entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public final boolean hasKey(CarVersion entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Every recorded version, one line each, for the personal-centre database dump. */
    public final String getInfo() {
        StringBuilder info = new StringBuilder("CAR_VERSION:\n");
        for (CarVersion version : loadAll()) {
            info.append(version.serialNo).append(' ').append(version.renteBexId).append(' ')
                    .append(version.versionNo).append(' ').append(version.isCurrent).append('\n');
        }
        return info.toString();
    }
}
