package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.bean.CarIcon;
import diag.db.AbstractDaoSession2;

/**
 * The installed and offered vehicle software of each connector serial number.
 */
public class CarIconDao extends AbstractDao<CarIcon, Long> {

    public static final String TABLENAME = "CAR_ICON";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property RenteBexId = new Property(2, String.class, "renteBexId", false, "RENTE_BEX_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Name_zh = new Property(4, String.class, "chineseName", false, "NAME_ZH");
        public final static Property Sname = new Property(5, String.class, "shortName", false, "SNAME");
        public final static Property Sname_zh = new Property(6, String.class, "nameZh", false, "SNAME_ZH");
        public final static Property AreaId = new Property(7, String.class, "areaId", false, "AREA_ID");
        public final static Property CarType = new Property(8, String.class, "carType", false, "CAR_TYPE");
        public final static Property ClassifiedType = new Property(9, String.class, "classifiedType", false, "CLASSIFIED_TYPE");
        public final static Property SoftPath = new Property(10, String.class, "softPath", false, "SOFT_PATH");
        public final static Property VersionNo = new Property(11, String.class, "versionNo", false, "VERSION_NO");
        public final static Property Versionlist = new Property(12, String.class, "versionList", false, "VERSIONLIST");
        public final static Property Languagelist = new Property(13, String.class, "softwareLanguage", false, "LANGUAGELIST");
        public final static Property IsDownload = new Property(14, Boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property IsPurchased = new Property(15, Boolean.class, "isPurchased", false, "IS_PURCHASED");
        public final static Property UseCount = new Property(16, String.class, "useCount", false, "USE_COUNT");
        public final static Property IsTop = new Property(17, Integer.class, "isTop", false, "IS_TOP");
        public final static Property IsHide = new Property(18, Integer.class, "isHide", false, "IS_HIDE");
        public final static Property IsCommon = new Property(19, Boolean.class, "isCommon", false, "IS_COMMON");
        public final static Property MergeInfo = new Property(20, String.class, "mergeInfo", false, "MERGE_INFO");
    }

    public CarIconDao(DaoConfig config, AbstractDaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, "");
    }

    protected static void createTable(SQLiteDatabase db, boolean ifNotExists, String table, String extraColumns) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + table + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"SERIAL_NO\" TEXT,\"RENTE_BEX_ID\" TEXT,"
                + "\"NAME\" TEXT,\"NAME_ZH\" TEXT,\"SNAME\" TEXT,\"SNAME_ZH\" TEXT,\"AREA_ID\" TEXT,"
                + "\"CAR_TYPE\" TEXT,\"CLASSIFIED_TYPE\" TEXT,\"SOFT_PATH\" TEXT,\"VERSION_NO\" TEXT,"
                + "\"VERSIONLIST\" TEXT,\"LANGUAGELIST\" TEXT,\"IS_DOWNLOAD\" INTEGER,\"IS_PURCHASED\" INTEGER,"
                + "\"USE_COUNT\" TEXT,\"IS_TOP\" INTEGER,\"IS_HIDE\" INTEGER,\"IS_COMMON\" INTEGER,"
                + "\"MERGE_INFO\" TEXT" + extraColumns + ");");
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        stmt.bindString(index, value == null ? "" : value);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, CarIcon entity) {
        stmt.clearBindings();
        if (entity.dbId != null) {
            stmt.bindLong(1, entity.dbId);
        }
        bindText(stmt, 2, entity.serialNo);
        bindText(stmt, 3, entity.renteBexId);
        bindText(stmt, 4, entity.name);
        bindText(stmt, 5, entity.chineseName);
        bindText(stmt, 6, entity.shortName);
        bindText(stmt, 7, entity.nameZh);
        bindText(stmt, 8, entity.areaId);
        bindText(stmt, 9, entity.carType);
        bindText(stmt, 10, entity.classifiedType);
        bindText(stmt, 11, entity.softPath);
        bindText(stmt, 12, entity.versionNo);
        bindText(stmt, 13, entity.versionList);
        bindText(stmt, 14, entity.softwareLanguage);
        stmt.bindLong(15, entity.isDownload || entity.downloaded || entity.isDownloaded ? 1L : 0L);
        stmt.bindLong(16, Boolean.TRUE.equals(entity.isPurchased) ? 1L : 0L);
        bindText(stmt, 17, TextUtils.isEmpty(entity.useCount) ? "0" : entity.useCount);
        stmt.bindLong(18, entity.isTop == null ? 0L : entity.isTop);
        stmt.bindLong(19, entity.isHide == null ? 0L : entity.isHide);
        stmt.bindLong(20, entity.isCommon ? 1L : 0L);
        bindText(stmt, 21, entity.mergeInfo);
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, CarIcon entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final CarIcon readEntity(Cursor cursor, int offset) {
        CarIcon entity = new CarIcon();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CarIcon entity, int offset) {
        entity.dbId = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.serialNo = cursor.getString(offset + 1);
        entity.renteBexId = cursor.getString(offset + 2);
        entity.softId = entity.renteBexId;
        entity.name = cursor.getString(offset + 3);
        entity.chineseName = cursor.getString(offset + 4);
        entity.shortName = cursor.getString(offset + 5);
        entity.nameZh = cursor.getString(offset + 6);
        entity.areaId = cursor.getString(offset + 7);
        entity.carType = cursor.getString(offset + 8);
        entity.classifiedType = cursor.getString(offset + 9);
        entity.softPath = cursor.getString(offset + 10);
        entity.versionNo = cursor.getString(offset + 11);
        entity.versionList = cursor.getString(offset + 12);
        entity.softwareLanguage = cursor.getString(offset + 13);
        boolean downloaded = cursor.getLong(offset + 14) != 0;
        entity.isDownload = downloaded;
        entity.downloaded = downloaded;
        entity.isDownloaded = downloaded;
        entity.installed = downloaded;
        entity.selectable = downloaded;
        entity.enabled = downloaded;
        entity.isPurchased = cursor.getLong(offset + 15) != 0;
        entity.useCount = cursor.getString(offset + 16);
        entity.isTop = cursor.isNull(offset + 17) ? 0 : cursor.getInt(offset + 17);
        entity.isHide = cursor.isNull(offset + 18) ? 0 : cursor.getInt(offset + 18);
        entity.isCommon = cursor.getLong(offset + 19) != 0;
        entity.mergeInfo = cursor.getString(offset + 20);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(CarIcon entity, long rowId) {
        entity.dbId = rowId;
        return rowId;
    }

    @Override
    public final Long getKey(CarIcon entity) {
        return entity != null ? entity.dbId : null;
    }

    @Override
    public final boolean hasKey(CarIcon entity) {
        return entity.dbId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** The software package of a serial number, or null. */
    public final CarIcon queryCarIcon(String serialNo, String renteBexId) {
        List<CarIcon> list = queryBuilder().where(Properties.SerialNo.eq(serialNo == null ? "" : serialNo),
                Properties.RenteBexId.eq(renteBexId == null ? "" : renteBexId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The package of a serial number in one classified type (e.g. "RESET"), or null. */
    public final CarIcon queryCarIcon(String serialNo, String renteBexId, String classifiedType) {
        List<CarIcon> list = queryBuilder().where(Properties.SerialNo.eq(serialNo == null ? "" : serialNo),
                Properties.RenteBexId.eq(renteBexId == null ? "" : renteBexId),
                Properties.ClassifiedType.eq(classifiedType == null ? "" : classifiedType)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Whether any software package is recorded for the serial number. */
    public final boolean hasSoftware(String serialNo) {
        return queryBuilder().where(Properties.SerialNo.eq(serialNo == null ? "" : serialNo)).count() > 0;
    }

    public final CarIcon findCarIcon(String serialNo, String renteBexId) {
        return queryCarIcon(serialNo, renteBexId);
    }

    public final CarIcon findBySerialAndPackage(String serialNo, String renteBexId) {
        return queryCarIcon(serialNo, renteBexId);
    }

    public final CarIcon find(String serialNo, String renteBexId) {
        return queryCarIcon(serialNo, renteBexId);
    }

    public final CarIcon queryRenteBex(String serialNo, String renteBexId) {
        return queryCarIcon(serialNo, renteBexId);
    }

    public final CarIcon queryIcon(String serialNo, String renteBexId) {
        return queryCarIcon(serialNo, renteBexId);
    }

    /** One line per package of a serial number (all serials when empty), for the feedback log. */
    public final String queryAllAsString(String serialNo, String separator) {
        List<CarIcon> list = TextUtils.isEmpty(serialNo) ? loadAll()
                : queryBuilder().where(Properties.SerialNo.eq(serialNo)).list();
        StringBuilder sb = new StringBuilder();
        for (CarIcon icon : list) {
            sb.append(icon.serialNo).append(',').append(icon.renteBexId).append(',')
                    .append(icon.versionNo).append(',').append(icon.isDownload).append(separator).append('\n');
        }
        return sb.toString();
    }

    /** The packages of a serial number as text for the personal-centre log, under the given title. */
    public final String dump(String serialNo, String title) {
        return title + " - " + TABLENAME + "(" + serialNo + "):\n" + queryAllAsString(serialNo, "");
    }

    /** The packages recorded for a serial number, one line each, for the personal-centre database dump. */
    public final String getInfo(String serialNo, String title) {
        StringBuilder info = new StringBuilder(title).append(" - CAR_ICON(").append(serialNo).append("):\n");
        for (CarIcon icon : queryBuilder().where(Properties.SerialNo.eq(serialNo == null ? "" : serialNo)).list()) {
            info.append(icon.renteBexId).append(' ').append(icon.versionNo).append(' ').append(icon.softPath).append('\n');
        }
        return info.toString();
    }
}
