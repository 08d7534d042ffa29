package diag.db;

import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.CarLogoDao;
import com.renvenix.x431pro.utils.db.CarVersionDao;
import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.TpmsSerialNumberDao;
import com.renvenix.x431pro.utils.db.CarCheckInfoDao;
import com.renvenix.x431pro.utils.db.SystemCheckInfoDao;
import com.renvenix.x431pro.utils.db.TranslateDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import app.bean.CarIcon;
import app.bean.CarLogoBean;
import checkinfo.CarCheckInfo;
import checkinfo.SystemCheckInfo;
import app.bean.CarVersion;
import app.bean.SerialInfo;
import app.bean.TpmsSerialNumber;
import app.bean.TranslateBean;

/**
 * The session of the app's main database: one DAO per table.
 */
public class AbstractDaoSession2 extends AbstractDaoSession {

    public final CarIconDao carIconDao;
    public final CarVersionDao carVersionDao;
    /** The software and version tables under the names the settings page uses. */
    public final CarIconDao carDao;
    public final CarVersionDao versionDao;
    public final FavoritesCarIconDao favoritesCarIconDao;
    /** The software table under the name some screens use. */
    public final CarIconDao softDao;
    public final SerialNumberDao serialNumberDao;
    public final TpmsSerialNumberDao tpmsSerialNumberDao;
    public final CarLogoDao carLogoDao;
    /** The serial-number table under the name some screens use. */
    public final SerialNumberDao serialInfoDao;
    public final CarCheckInfoDao carCheckInfoDao;
    public final SystemCheckInfoDao systemCheckInfoDao;
    public final DealerDao dealerDao;
    public final FeedbackHistoryDao historyDao = new FeedbackHistoryDao();
    public final TranslateDao translateDao;
    public final com.renvenix.x431pro.utils.db.ApiCodePojoDao apiCodePojoDao;

    public AbstractDaoSession2(Database db, IdentityScopeType type) {
        super(db);
        carIconDao = new CarIconDao(config(db, CarIconDao.class, type), this);
        registerDao(CarIcon.class, carIconDao);
        carVersionDao = new CarVersionDao(config(db, CarVersionDao.class, type), this);
        registerDao(CarVersion.class, carVersionDao);
        favoritesCarIconDao = new FavoritesCarIconDao(config(db, FavoritesCarIconDao.class, type), this);
        softDao = carIconDao;
        carDao = carIconDao;
        versionDao = carVersionDao;
        serialNumberDao = new SerialNumberDao(config(db, SerialNumberDao.class, type), this);
        registerDao(SerialInfo.class, serialNumberDao);
        serialInfoDao = serialNumberDao;
        tpmsSerialNumberDao = new TpmsSerialNumberDao(config(db, TpmsSerialNumberDao.class, type), this);
        registerDao(TpmsSerialNumber.class, tpmsSerialNumberDao);
        carLogoDao = new CarLogoDao(config(db, CarLogoDao.class, type), this);
        registerDao(CarLogoBean.class, carLogoDao);
        carCheckInfoDao = new CarCheckInfoDao(config(db, CarCheckInfoDao.class, type), this);
        registerDao(CarCheckInfo.class, carCheckInfoDao);
        systemCheckInfoDao = new SystemCheckInfoDao(config(db, SystemCheckInfoDao.class, type), this);
        registerDao(SystemCheckInfo.class, systemCheckInfoDao);
        dealerDao = new DealerDao(db);
        translateDao = new TranslateDao(config(db, TranslateDao.class, type), this);
        registerDao(TranslateBean.class, translateDao);
        apiCodePojoDao = new com.renvenix.x431pro.utils.db.ApiCodePojoDao(
                config(db, com.renvenix.x431pro.utils.db.ApiCodePojoDao.class, type), this);
        registerDao(app.bean.NetRequestStatusBean.class, apiCodePojoDao);
    }

    private static DaoConfig config(Database db, Class<? extends AbstractDao<?, ?>> daoClass,
            IdentityScopeType type) {
        DaoConfig config = new DaoConfig(db, daoClass);
        config.initIdentityScope(type);
        return config;
    }
}
