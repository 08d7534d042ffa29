/*
 * Opens the report database file prodb in a DB folder under the storage root and holds one
 * greenDAO session for it, built once through getInstance.
 */
package diag.db;

import android.content.Context;

import com.renvenix.x431pro.utils.StorageUtils;

import files.FileUtils2;

import java.io.File;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * 单例模式获取Database 和 DaoMaster
 */

public final class DbManager {
    public SdCardDaoMaster.DevOpenHelper openHelper;
    /**
     * 数据库，数据读写操作
     */
    public StandardDatabase database;
    /**
     * 单例对象
     */
    public static DbManager instance;

    /**
     * 会话
     */
    public SdCardDaoSession daoSession;

    public String dbPath;

    public DbManager(Context context) {
        dbPath = StorageUtils.getSubPath(StorageUtils.getStorageRoot(), "DB");
        File dir = new File(dbPath);
        if (!dir.exists())
            FileUtils2.makeDirs(dir);
        openHelper = new SdCardDaoMaster.DevOpenHelper(context, dbPath + "/" + "prodb");
        // Getting the writable database is what runs DevOpenHelper's create, upgrade or downgrade
        // when the stored version differs from 18, so the session built below sees the current
        // schema.
        database = new StandardDatabase(openHelper.getWritableDatabase());
        daoSession = (SdCardDaoSession) new SdCardDaoMaster(database).newSession();
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static DbManager getInstance(Context context) {
        if (null == instance) {
            synchronized (DbManager.class) {
                if (null == instance) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }
}
