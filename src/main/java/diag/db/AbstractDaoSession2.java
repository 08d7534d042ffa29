package diag.db;

import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.CarVersionDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import app.bean.CarIcon;
import app.bean.CarVersion;

/**
 * The session of the app's main database: one DAO per table.
 */
public class AbstractDaoSession2 extends AbstractDaoSession {

    public final CarIconDao carIconDao;
    public final CarVersionDao carVersionDao;

    public AbstractDaoSession2(Database db, IdentityScopeType type) {
        super(db);
        carIconDao = new CarIconDao(config(db, CarIconDao.class, type), this);
        registerDao(CarIcon.class, carIconDao);
        carVersionDao = new CarVersionDao(config(db, CarVersionDao.class, type), this);
        registerDao(CarVersion.class, carVersionDao);
    }

    private static DaoConfig config(Database db, Class<? extends AbstractDao<?, ?>> daoClass,
            IdentityScopeType type) {
        DaoConfig config = new DaoConfig(db, daoClass);
        config.initIdentityScope(type);
        return config;
    }
}
