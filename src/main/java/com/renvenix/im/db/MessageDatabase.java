package com.renvenix.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import chat.db.MessageInfo;

/** The IM database of this device, opened once. */
public final class MessageDatabase {
    private static MessageDatabase instance;
    public final Context context;
    public final Session daoSession;

    public static final class Session extends AbstractDaoSession {
        public final MessageInfoDao messageInfoDao;

        Session(Database db) {
            super(db);
            DaoConfig config = new DaoConfig(db, MessageInfoDao.class);
            config.initIdentityScope(IdentityScopeType.None);
            messageInfoDao = new MessageInfoDao(config, this);
            registerDao(MessageInfo.class, messageInfoDao);
        }
    }

    private MessageDatabase(Context context) {
        this.context = context;
        SQLiteOpenHelper openHelper = new SQLiteOpenHelper(context, "golo_message.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                MessageInfoDao.createTable(db, true);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        daoSession = new Session(new StandardDatabase(openHelper.getWritableDatabase()));
    }

    public static synchronized MessageDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDatabase(context.getApplicationContext());
        }
        return instance;
    }
}
