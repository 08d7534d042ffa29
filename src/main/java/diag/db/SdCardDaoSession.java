/*
 * Builds one session over the database with a DAO for report history, user info and site
 * collections, each given its own copy of the master's config and the chosen identity scope.
 */
package diag.db;

import app.bean.SiteCollection;
import app.bean.UserInfoTable;

import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.db.ElnoRelOrHistoryDao;
import com.renvenix.x431pro.utils.db.SiteCollectionDao;
import com.renvenix.x431pro.utils.db.UserInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class SdCardDaoSession extends AbstractDaoSession {

    public final ElnoRelOrHistoryDao elnoRelOrHistoryDao;
    public final UserInfoDao userInfoDao;
    public final SiteCollectionDao siteCollectionDao;

    public SdCardDaoSession(
            Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                    daoConfigMap) {
        super(db);
        // The config is cloned so this session's identity scope is not shared with other sessions
        // made from the same master; get returns null, and clone then fails, if the master did not
        // register the class.
        DaoConfig elnoRelOrHistoryDaoConfig = daoConfigMap.get(ElnoRelOrHistoryDao.class).clone();
        elnoRelOrHistoryDaoConfig.initIdentityScope(type);
        this.elnoRelOrHistoryDao = new ElnoRelOrHistoryDao(elnoRelOrHistoryDaoConfig, this);
        // Maps the entity class to its DAO so the session's generic insert, load and delete calls
        // on that entity type reach it.
        registerDao(ElnoRelOrHistoryInfo.class, this.elnoRelOrHistoryDao);


        DaoConfig userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);
        this.userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        registerDao(UserInfoTable.class, this.userInfoDao);


        DaoConfig siteCollectionDaoConfig = daoConfigMap.get(SiteCollectionDao.class).clone();
        siteCollectionDaoConfig.initIdentityScope(type);
        this.siteCollectionDao = new SiteCollectionDao(siteCollectionDaoConfig, this);
        registerDao(SiteCollection.class, this.siteCollectionDao);

    }
}
