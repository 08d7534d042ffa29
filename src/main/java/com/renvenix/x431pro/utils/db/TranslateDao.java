package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.bean.TranslateBean;
import diag.db.AbstractDaoSession2;

/**
 * Translations already fetched: the source text, the target language and the result. One row per
 * text and language, so a new result for the pair replaces the old row.
 */
public class TranslateDao extends AbstractDao<TranslateBean, Long> {

    public static final String TABLENAME = "TRANSLATE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property res = new Property(1, String.class, "sourceText", false, "RES");
        public final static Property targetLang = new Property(2, String.class, "targetLang", false, "TARGET_LANG");
        public final static Property TranslateResult = new Property(3, String.class, "translateResult", false, "TRANSLATE_RESULT");
        public final static Property CreateTimeMillis = new Property(4, long.class, "createTimeMillis", false, "CREATE_TIME_MILLIS");
    }

    public TranslateDao(DaoConfig config, AbstractDaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"RES\" TEXT,\"TARGET_LANG\" TEXT,"
                + "\"TRANSLATE_RESULT\" TEXT,\"CREATE_TIME_MILLIS\" INTEGER NOT NULL,"
                + "UNIQUE (\"RES\",\"TARGET_LANG\") ON CONFLICT REPLACE);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TranslateBean entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        bindString(stmt, 2, entity.sourceText);
        bindString(stmt, 3, entity.targetLang);
        bindString(stmt, 4, entity.translateResult);
        stmt.bindLong(5, entity.createTimeMillis);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TranslateBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final TranslateBean readEntity(Cursor cursor, int offset) {
        TranslateBean entity = new TranslateBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, TranslateBean entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.sourceText = cursor.getString(offset + 1);
        entity.targetLang = cursor.getString(offset + 2);
        entity.translateResult = cursor.getString(offset + 3);
        entity.createTimeMillis = cursor.getLong(offset + 4);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(TranslateBean entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public final Long getKey(TranslateBean entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public final boolean hasKey(TranslateBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
