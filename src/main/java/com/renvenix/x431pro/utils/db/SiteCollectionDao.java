package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.bean.SiteCollection;
import diag.db.SdCardDaoSession;

/**
 * The saved web sites (table created by SdCardDaoMaster).
 */
public class SiteCollectionDao extends AbstractDao<SiteCollection, Long> {

    public static final String TABLENAME = "SITE_COLLECTION";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property SiteUrl = new Property(2, String.class, "siteUrl", false, "SITE_URL");
        public final static Property SiteName = new Property(3, String.class, "siteName", false, "SITE_NAME");
        public final static Property PictureUrl = new Property(4, String.class, "pictureUrl", false, "PICTURE_URL");
        public final static Property HasPicture = new Property(5, boolean.class, "hasPicture", false, "HAS_PICTURE");
        public final static Property IsDefault = new Property(6, boolean.class, "isDefault", false, "IS_DEFAULT");
    }

    public SiteCollectionDao(DaoConfig config, SdCardDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SiteCollection entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        String[] texts = {entity.serialNo, entity.siteUrl, entity.siteName, entity.pictureUrl};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(2 + i, texts[i]);
            }
        }
        stmt.bindLong(6, entity.hasPicture ? 1L : 0L);
        stmt.bindLong(7, entity.isDefault ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SiteCollection entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final SiteCollection readEntity(Cursor cursor, int offset) {
        SiteCollection entity = new SiteCollection();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, SiteCollection entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.serialNo = cursor.getString(offset + 1);
        entity.siteUrl = cursor.getString(offset + 2);
        entity.siteName = cursor.getString(offset + 3);
        entity.pictureUrl = cursor.getString(offset + 4);
        entity.hasPicture = cursor.getInt(offset + 5) != 0;
        entity.isDefault = cursor.getInt(offset + 6) != 0;
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(SiteCollection entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public final Long getKey(SiteCollection entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public final boolean hasKey(SiteCollection entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
