package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.bean.CarIcon;
import diag.db.AbstractDaoSession2;

/**
 * The vehicle software the user marked as favourite: the software table's columns plus the mark.
 */
public class FavoritesCarIconDao extends CarIconDao {

    public static final String TABLENAME = "FAVORITES_CAR_ICON";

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
        public final static Property isFavorites = new Property(21, Boolean.class, "favorite", false, "IS_FAVORITES");
    }

    public FavoritesCarIconDao(DaoConfig config, AbstractDaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, ",\"IS_FAVORITES\" INTEGER");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, CarIcon entity) {
        super.bindValues(stmt, entity);
        stmt.bindLong(22, Boolean.TRUE.equals(entity.favorite) ? 1L : 0L);
    }

    @Override
    public void readEntity(Cursor cursor, CarIcon entity, int offset) {
        super.readEntity(cursor, entity, offset);
        entity.favorite = cursor.getLong(offset + 21) != 0;
    }
}
