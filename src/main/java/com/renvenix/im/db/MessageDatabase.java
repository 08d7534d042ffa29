package com.renvenix.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

import app.model.JdUser;
import chat.db.MessageInfo;
import model.DiagRecord;
import model.RemoteOrderInfo;

/** The IM database of this device, opened once: messages, friends, remote orders and user profiles. */
public final class MessageDatabase {
    private static MessageDatabase instance;
    public final Context context;
    public final Session daoSession;

    public static final class Session extends AbstractDaoSession {
        public final MessageInfoDao messageInfoDao;
        public final FriendInfoDao friendInfoDao;
        public final GoloRemoteOrderInfoDao goloRemoteOrderInfoDao;
        public final UserBaseInfoDao userBaseInfoDao;

        Session(Database db) {
            super(db);
            DaoConfig config = new DaoConfig(db, MessageInfoDao.class);
            config.initIdentityScope(IdentityScopeType.None);
            messageInfoDao = new MessageInfoDao(config, this);
            registerDao(MessageInfo.class, messageInfoDao);
            DaoConfig friendConfig = new DaoConfig(db, FriendInfoDao.class);
            friendConfig.initIdentityScope(IdentityScopeType.None);
            friendInfoDao = new FriendInfoDao(friendConfig, this);
            registerDao(DiagRecord.class, friendInfoDao);
            DaoConfig orderConfig = new DaoConfig(db, GoloRemoteOrderInfoDao.class);
            orderConfig.initIdentityScope(IdentityScopeType.None);
            goloRemoteOrderInfoDao = new GoloRemoteOrderInfoDao(orderConfig, this);
            registerDao(RemoteOrderInfo.class, goloRemoteOrderInfoDao);
            DaoConfig userConfig = new DaoConfig(db, UserBaseInfoDao.class);
            userConfig.initIdentityScope(IdentityScopeType.None);
            userBaseInfoDao = new UserBaseInfoDao(userConfig, this);
            registerDao(JdUser.class, userBaseInfoDao);
        }
    }

    private MessageDatabase(Context context) {
        this.context = context;
        SQLiteOpenHelper openHelper = new SQLiteOpenHelper(context, "golo_message.db", null, 2) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                MessageInfoDao.createTable(db, true);
                onUpgrade(db, 1, 2);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Version 2 adds the friends, remote orders and user profiles.
                FriendInfoDao.createTable(db, true);
                GoloRemoteOrderInfoDao.createTable(db, true);
                UserBaseInfoDao.createTable(db, true);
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

    /** The remote orders stored become those of orders (none for null), in one transaction. */
    public void saveRemoteOrders(final List<RemoteOrderInfo> orders) {
        daoSession.runInTx(() -> {
            daoSession.goloRemoteOrderInfoDao.deleteAll();
            daoSession.goloRemoteOrderInfoDao.insertInTx(orders == null ? new ArrayList<>() : orders);
        });
    }

    /** The id of a remote order stored for userId, null when there is none. */
    public String findOrderId(String userId) {
        List<RemoteOrderInfo> orders = daoSession.goloRemoteOrderInfoDao.queryBuilder()
                .where(GoloRemoteOrderInfoDao.Properties.User_id.eq(userId)).limit(1).list();
        return orders.isEmpty() ? null : orders.get(0).getId();
    }
}
