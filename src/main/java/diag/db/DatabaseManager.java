package diag.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.CarVersionDao;
import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.TpmsSerialNumberDao;
import com.renvenix.x431pro.utils.db.CarCheckInfoDao;
import com.renvenix.x431pro.utils.db.SystemCheckInfoDao;
import com.renvenix.x431pro.utils.db.CarLogoDao;
import com.renvenix.x431pro.utils.db.TranslateDao;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the app's main database once and hands out its DAO session.
 */
public final class DatabaseManager {

    private static final String DB_NAME = "x431pro.db";
    private static final int SCHEMA_VERSION = 3;
    private static volatile DatabaseManager instance;

    public final AbstractDaoSession2 daoSession;
    /** The same session, under the names the screens use. */
    public final AbstractDaoSession2 session, dao, daoHelper, database, db, helper;

    private DatabaseManager(Context context) {
        SQLiteOpenHelper openHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null,
                SCHEMA_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
                CarIconDao.createTable(sqLiteDatabase, true);
                CarVersionDao.createTable(sqLiteDatabase, true);
                FavoritesCarIconDao.createTable(sqLiteDatabase, true);
                SerialNumberDao.createTable(sqLiteDatabase, true);
                TpmsSerialNumberDao.createTable(sqLiteDatabase, true);
                CarLogoDao.createTable(sqLiteDatabase, true);
                CarCheckInfoDao.createTable(sqLiteDatabase, true);
                SystemCheckInfoDao.createTable(sqLiteDatabase, true);
                TranslateDao.createTable(sqLiteDatabase, true);
                com.renvenix.x431pro.utils.db.ApiCodePojoDao.createTable(sqLiteDatabase, true);
            }

            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
                onCreate(sqLiteDatabase);
            }
        };
        daoSession = new AbstractDaoSession2(new StandardDatabase(openHelper.getWritableDatabase()),
                IdentityScopeType.None);
        session = dao = daoHelper = database = db = helper = daoSession;
    }

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }
}
