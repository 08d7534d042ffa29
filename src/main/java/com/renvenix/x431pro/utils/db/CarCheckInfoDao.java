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

import checkinfo.CarCheckInfo;
import diag.db.AbstractDaoSession2;

/** The vehicle check records (one per checked car and time) of the e-VIN check history. */
public class CarCheckInfoDao extends AbstractDao<CarCheckInfo, Long> {

    public static final String TABLENAME = "CAR_CHECK_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property CheckTime = new Property(2, Long.class, "checkTime", false, "CHECK_TIME");
        public final static Property CarVin = new Property(3, String.class, "carVin", false, "CAR_VIN");
        public final static Property CarName = new Property(4, String.class, "carName", false, "CAR_NAME");
        public final static Property Mileage = new Property(5, String.class, "mileage", false, "MILEAGE");
        public final static Property Year = new Property(6, String.class, "year", false, "YEAR");
        public final static Property IsSame = new Property(7, Boolean.class, "isSame", false, "IS_SAME");
        public final static Property Location = new Property(8, String.class, "location", false, "LOCATION");
        public final static Property IsUploaded = new Property(9, Boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property EcuInfoJsonData = new Property(10, String.class, "ecuInfoJsonData", false, "ECU_INFO_JSON_DATA");
        public final static Property VinList = new Property(11, String.class, "vinList", false, "VIN_LIST");
    }

    public CarCheckInfoDao(DaoConfig config, AbstractDaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"SERIAL_NO\" TEXT,\"CHECK_TIME\" INTEGER,"
                + "\"CAR_VIN\" TEXT,\"CAR_NAME\" TEXT,\"MILEAGE\" TEXT,\"YEAR\" TEXT,\"IS_SAME\" INTEGER,"
                + "\"LOCATION\" TEXT,\"IS_UPLOADED\" INTEGER,\"ECU_INFO_JSON_DATA\" TEXT,\"VIN_LIST\" TEXT);");
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindLong(DatabaseStatement stmt, int index, Long value) {
        if (value != null) {
            stmt.bindLong(index, value);
        }
    }

    private static void bindFlag(DatabaseStatement stmt, int index, Boolean value) {
        if (value != null) {
            stmt.bindLong(index, value ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarCheckInfo entity) {
        stmt.clearBindings();
        bindLong(stmt, 1, entity.getId());
        bindText(stmt, 2, entity.getSerialNo());
        bindLong(stmt, 3, entity.getCheckTime());
        bindText(stmt, 4, entity.getCarVin());
        bindText(stmt, 5, entity.getCarName());
        bindText(stmt, 6, entity.getMileage());
        bindText(stmt, 7, entity.getYear());
        bindFlag(stmt, 8, entity.isSame());
        bindText(stmt, 9, entity.getLocation());
        bindFlag(stmt, 10, entity.getUploaded());
        bindText(stmt, 11, entity.getEcuInfoJsonData());
        bindText(stmt, 12, entity.getVinList());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarCheckInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final CarCheckInfo readEntity(Cursor cursor, int offset) {
        CarCheckInfo entity = new CarCheckInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, CarCheckInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSerialNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCheckTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCarVin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCarName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMileage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setYear(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSame(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setLocation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUploaded(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setEcuInfoJsonData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVinList(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(CarCheckInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(CarCheckInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final boolean hasKey(CarCheckInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** The records of one connector serial, newest first. */
    public final List<CarCheckInfo> queryBySerialNo(String serialNo) {
        return queryBuilder().where(Properties.SerialNo.eq(serialNo)).orderDesc(Properties.CheckTime).list();
    }
}
