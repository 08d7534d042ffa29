package com.renvenix.x431pro.module.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import reportdao.ReportDaoSession;

/** Master of the reports database (report.db, schema version 1): its one table, the reports to upload. */
public final class ReportDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;
    /** The master's database and table configurations, open to the reports database's users. */
    public final Database db;
    public final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap;

    public ReportDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UpLoadReportInfoDao.class);
        this.db = super.db;
        this.daoConfigMap = super.daoConfigMap;
    }

    @Override
    public AbstractDaoSession newSession() {
        return new ReportDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return new ReportDaoSession(db, type, daoConfigMap);
    }

    public static final class ReportOpenHelper extends SQLiteOpenHelper {
        public ReportOpenHelper(Context context) {
            super(context, "report.db", null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            UpLoadReportInfoDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            UpLoadReportInfoDao.createTable(db, true);
        }
    }
}
