/*
 * Defines the schema (version 18) of the report database and the helper that creates or migrates
 * it, and builds sessions that hold one DAO per table. On a new file onCreate creates the three
 * tables; on a version change onUpgrade first creates any missing tables, then adds missing
 * columns to DIAG_REPORT_OR_HISTORY_INFO, checking the live column list before each ALTER so
 * repeated or overlapping steps do not fail. The constructor registers the DAO classes whose
 * configs SdCardDaoSession later clones.
 */
package diag.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Arrays;

import com.renvenix.x431pro.utils.db.ElnoRelOrHistoryDao;
import com.renvenix.x431pro.utils.db.SiteCollectionDao;
import com.renvenix.x431pro.utils.db.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import app.util2.CoreUtils;

/**
 * Master of DAO (schema version 18): knows all DAOs.
 */
public final class SdCardDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; a stored version other than this one triggers onUpgrade or
     * onDowngrade when the database is opened.
     */
    public static final int SCHEMA_VERSION = 18;


    /**
     * Creates the underlying database tables.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        Log.i("msp", "CreateAllTables");
        // Holds every report column of version 18. With ifNotExists true an older table is left as
        // it is, so its missing columns must be added by onUpgrade.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "'DIAG_REPORT_OR_HISTORY_INFO' ('_id' INTEGER PRIMARY KEY  ,'TYPE' INTEGER,'REPAIR_TYPE' INTEGER,'strTester' TEXT,'strCustomer' TEXT  ,'title' TEXT ,'pdfFileName' TEXT ,'reportLogoPath' TEXT ,'strShopName' TEXT ,'strAddr' TEXT ,'strPhone' TEXT ,'strEmail' TEXT ,'strFax' TEXT ,'strZipCode' TEXT ,'diagnoseReportPlatenumber' TEXT ,'strcarType' TEXT ,'strCarMode' TEXT ,'strCarYear' TEXT ,'strCarVin' TEXT ,'strODO' TEXT ,'strSoftVer' TEXT ,'strApkVer' TEXT ,'strTime' TEXT ,'strPath' TEXT ,'strRemark' TEXT ,'strSerialNo' TEXT ,'dataStrJson' TEXT ,'isRemoteReport' INTEGER ,'strRemoteReportURL' TEXT ,'strServiceFee' TEXT ,'curVersionNo' INTEGER ,'isMergerReport' INTEGER ,'dataStrJsonNew' TEXT ,'renteBexId' TEXT ,'identity' TEXT ,'strSensing' TEXT ,'isSignature' INTEGER ,'selectPhotoJson' TEXT ,'uploadState' INTEGER ,'strRemoteReportURL_id' TEXT ,'multiVinInfo' TEXT ,'nordeMexCarInfo' TEXT ,'strReportURL_report_type' TEXT);");
        UserInfoDao.createTable(db, ifNotExists);
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"SITE_COLLECTION\" (\"_id\" INTEGER PRIMARY KEY ,\"SERIAL_NO\" TEXT,\"SITE_URL\" TEXT,\"SITE_NAME\" TEXT,\"PICTURE_URL\" TEXT,\"HAS_PICTURE\" INTEGER NOT NULL ,\"IS_DEFAULT\" INTEGER NOT NULL );");
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            CoreUtils.logInfo("greenDAO", "SDCardDaoMaster Creating tables for schema version " + SCHEMA_VERSION);
            // False here because onCreate runs only when the database is first created, so a plain
            // CREATE TABLE cannot collide with an existing table.
            createAllTables(db, false);
        }
    }

    public static final class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            super.onCreate(db);
            CoreUtils.logInfo("greenDAO", "SDCardDaoMaster new Creating tables for schema version " + SCHEMA_VERSION);
        }

        // Reads the column names of DIAG_REPORT_OR_HISTORY_INFO; empty list on failure
        public static List queryColumnNames(SQLiteDatabase db) {
            Cursor c = null;
            List columnNames = null;
            try {
                // Limit 0 returns no rows, but the cursor still reports every column name of the
                // table.
                String sql = "SELECT * FROM DIAG_REPORT_OR_HISTORY_INFO limit 0";
                //执行sql语句
                c = db.rawQuery(sql, null);
                if (c != null && c.getColumnCount() > 0) {
                    //获取所有的字段名
                    String[] strs = c.getColumnNames();
                    //把字段名添加到集合中
                    columnNames = Arrays.asList(strs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    //关闭cursor指针
                    c.close();
                }
                // Callers never get null: on an exception or a table with no columns they get an
                // empty list, so every contains check fails and each ALTER is tried.
                if (columnNames == null) {
                    columnNames = new ArrayList();
                }
            }
            return columnNames;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            CoreUtils.logInfo("greenDAO", "SDCardDaoMaster Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Runs first so tables absent from an older file exist before columns are read; tables
            // that already exist keep their old columns.
            createAllTables(db, true);
            // This snapshot is read once, for the two checks below that run on every upgrade,
            // whatever the old version.
            List columns = queryColumnNames(db);
            CoreUtils.logInfo("jdoe", "alterTable->columns:" + columns);
            String sql = "";
            //不包含该字段则添加
            if (!columns.contains("strRemoteReportURL")) {
                sql = "ALTER TABLE 'DIAG_REPORT_OR_HISTORY_INFO' ADD COLUMN 'strRemoteReportURL' TEXT DEFAULT '';";
                db.execSQL(sql);
            }
            // NewVersion is SCHEMA_VERSION here, 18, so this step depends in practice only on the
            // column check.
            if (!columns.contains("strServiceFee") && newVersion >= 7) {
                sql = "ALTER TABLE 'DIAG_REPORT_OR_HISTORY_INFO' ADD COLUMN 'strServiceFee' TEXT DEFAULT '';";
                db.execSQL(sql);
                CoreUtils.logInfo("jdoe", "add columns strRemoteReportURL");
            }

            // Applies each version step after the stored one in order; for example upgrading from
            // 12 to 18 runs cases 13 through 18, while steps up to 8 fall to default.
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                switch (i) {
                    case 9:
                        // Drops and recreates USER_INFO, so rows in it are lost when an upgrade
                        // passes through version 9.
                        db.execSQL("DROP TABLE IF EXISTS 'USER_INFO'");
                        UserInfoDao.createTable(db, true);
                        break;
                    case 10:
                        // Columns are read again here because the earlier statements and
                        // createAllTables may already have added them, and SQLite rejects adding a
                        // column that exists; later cases re-read for the same reason.
                        List column = queryColumnNames(db);
                        if (!column.contains("curVersionNo")) {
                            sql = "ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'curVersionNo' INTEGER";
                            db.execSQL(sql);
                        }
                        if (!column.contains("isMergerReport")) {
                            sql = "ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'isMergerReport' INTEGER";
                            db.execSQL(sql);
                        }
                        if (!column.contains("dataStrJsonNew")) {
                            sql = "ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'dataStrJsonNew' TEXT";
                            db.execSQL(sql);
                        }
                        break;
                    case 11:
                        // A table just created by createAllTables already has this column, so the
                        // check skips the ALTER.
                        if (!queryColumnNames(db).contains("renteBexId")) {
                            sql = "ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'renteBexId' TEXT";
                            db.execSQL(sql);
                        }
                        break;
                    case 12:
                        List columns1 = queryColumnNames(db);
                        if (!columns1.contains("identity")) {
                            sql = "ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'identity' TEXT";
                            db.execSQL(sql);
                        }
                        if (!columns1.contains("strSensing")) {
                            sql = "ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'strSensing' TEXT";
                            db.execSQL(sql);
                        }
                        break;
                    case 13:
                        if (!queryColumnNames(db).contains("isSignature")) {
                            sql = "ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'isSignature' INTEGER";
                            db.execSQL(sql);
                        }
                        break;
                    case 14:
                        if (!queryColumnNames(db).contains("selectPhotoJson")) {
                            sql = "ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'selectPhotoJson' TEXT";
                            db.execSQL(sql);
                        }
                        break;
                    case 15:
                        if (!queryColumnNames(db).contains("uploadState")) {
                            sql = "ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'uploadState' INTEGER";
                            db.execSQL(sql);
                        }
                        break;
                    case 16:
                        if (!queryColumnNames(db).contains("strRemoteReportURL_id")) {
                            sql = "ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'strRemoteReportURL_id' TEXT";
                            db.execSQL(sql);
                        }
                        break;
                    case 17:
                        List list = queryColumnNames(db);
                        if (!list.contains("multiVinInfo")) {
                            sql = "ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'multiVinInfo' TEXT";
                            db.execSQL(sql);
                        }
                        if (!list.contains("nordeMexCarInfo")) {
                            sql = "ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'nordeMexCarInfo' TEXT";
                            db.execSQL(sql);
                        }
                        break;
                    case 18:
                        // Logs the column list, and again when strReportURL_report_type is
                        // missing, before adding it.
                        List list18 = queryColumnNames(db);
                        CoreUtils.logInfo("rroe", "alterTable->columns:" + list18);
                        if (!list18.contains("strReportURL_report_type")) {
                            CoreUtils.logInfo("rroe", "alterTable->columns2:" + list18);
                            sql = "ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'strReportURL_report_type' TEXT";
                            db.execSQL(sql);
                        }
                        break;
                    // Versions with no step, such as 1 to 8 here, change nothing inside the loop.
                    default:
                        break;
                }
            }
        }

        /**
         * SQLiteOpenHelper's default downgrade throws; this override only makes sure the three
         * tables exist and leaves newer columns in place, so a file written with a higher version
         * still opens.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            CoreUtils.logDebug("greenDAO", "SDCardDaoMaster download schema from version " + oldVersion + " to " + newVersion);
            createAllTables(db, true);
        }
    }

    /**
     * Registers the three DAO classes into daoConfigMap; SdCardDaoSession looks up a config for
     * each of these classes, so the two lists must stay in step.
     */
    public SdCardDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ElnoRelOrHistoryDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(SiteCollectionDao.class);
    }

    /**
     * The session identity scope keeps one entity object per key for as long as the session is
     * used.
     */
    @Override
    public AbstractDaoSession newSession() {
        return new SdCardDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        // Lets a caller pick another identity scope, such as none, for the same DAOs.
        return new SdCardDaoSession(db, type, daoConfigMap);
    }

}
