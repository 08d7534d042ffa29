package com.renvenix.x431pro.module.report.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The reports database's table of reports to upload. */
public class UpLoadReportInfoDao extends AbstractDao<UpLoadReportInfo, Long> {

    public static final String TABLENAME = "UP_LOAD_REPORT_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property ReportPath = new Property(2, String.class, "reportPath", false, "REPORT_PATH");
        public final static Property Uploaded = new Property(3, Boolean.class, "uploaded", false, "UPLOADED");
    }

    public UpLoadReportInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"SERIAL_NO\" TEXT,\"REPORT_PATH\" TEXT,\"UPLOADED\" INTEGER);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpLoadReportInfo entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.serialNo != null) {
            stmt.bindString(2, entity.serialNo);
        }
        if (entity.reportPath != null) {
            stmt.bindString(3, entity.reportPath);
        }
        if (entity.uploaded != null) {
            stmt.bindLong(4, entity.uploaded ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpLoadReportInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final UpLoadReportInfo readEntity(Cursor cursor, int offset) {
        UpLoadReportInfo entity = new UpLoadReportInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, UpLoadReportInfo entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.serialNo = cursor.getString(offset + 1);
        entity.reportPath = cursor.getString(offset + 2);
        entity.uploaded = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) != 0;
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(UpLoadReportInfo entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public final Long getKey(UpLoadReportInfo entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public final boolean hasKey(UpLoadReportInfo entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
