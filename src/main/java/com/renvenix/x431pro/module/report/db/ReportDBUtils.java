/*
 * Opens the report database and exposes the DAO for UpLoadReportInfo records through greenDAO. The
 * constructor wires helper, database wrapper, master and session in that order; callers use
 * uploadReportInfoDao and call close when done.
 */
package com.renvenix.x431pro.module.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import reportdao.ReportDaoSession;

public final class ReportDBUtils {

    public ReportDaoMaster.ReportOpenHelper dbHelper;

    public UpLoadReportInfoDao uploadReportInfoDao;

    public ReportDBUtils(Context context) {
        dbHelper = new ReportDaoMaster.ReportOpenHelper(context);

        // Opening the writable database here means construction does the database I/O on the
        // caller's thread.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        StandardDatabase standardDatabase = new StandardDatabase(db);
        ReportDaoMaster daoMaster = new ReportDaoMaster(standardDatabase);
        // Session identity scope makes the session cache loaded entities by key, so repeated loads
        // of the same row return the same object.
        ReportDaoSession daoSession = new ReportDaoSession(daoMaster.db, IdentityScopeType.Session, daoMaster.daoConfigMap);
        uploadReportInfoDao = daoSession.upLoadReportInfoDao;
    }

    public void close() {
        try {
            dbHelper.close();
        } catch (Exception e) {
            Log.e("Sanda", "ReportDBUtils close:" + e.toString());
            e.printStackTrace();
        }
    }
}
