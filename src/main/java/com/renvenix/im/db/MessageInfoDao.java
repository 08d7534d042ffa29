package com.renvenix.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import chat.db.MessageInfo;

/** The IM conversations, one row per user. */
public class MessageInfoDao extends AbstractDao<MessageInfo, Long> {

    public static final String TABLENAME = "MESSAGE_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property User_name = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
    }

    public MessageInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"USER_ID\" TEXT,\"USER_NAME\" TEXT,\"CONTENT\" TEXT,"
                + "\"TYPE\" INTEGER NOT NULL,\"TIME\" INTEGER NOT NULL);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageInfo entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        String[] texts = {entity.userId, entity.userName, entity.content};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(2 + i, texts[i]);
            }
        }
        stmt.bindLong(5, entity.type);
        stmt.bindLong(6, entity.time);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final MessageInfo readEntity(Cursor cursor, int offset) {
        MessageInfo entity = new MessageInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, MessageInfo entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.userId = cursor.getString(offset + 1);
        entity.userName = cursor.getString(offset + 2);
        entity.content = cursor.getString(offset + 3);
        entity.type = cursor.getInt(offset + 4);
        entity.time = cursor.getLong(offset + 5);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageInfo entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public final Long getKey(MessageInfo entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public final boolean hasKey(MessageInfo entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
