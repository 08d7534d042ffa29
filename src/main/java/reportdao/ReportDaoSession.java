package reportdao;

import com.renvenix.x431pro.module.report.db.UpLoadReportInfo;
import com.renvenix.x431pro.module.report.db.UpLoadReportInfoDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** The session of the reports database. */
public class ReportDaoSession extends AbstractDaoSession {
    public final UpLoadReportInfoDao upLoadReportInfoDao;

    public ReportDaoSession(Database db, IdentityScopeType type,
                            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig config = daoConfigMap.get(UpLoadReportInfoDao.class).clone();
        config.initIdentityScope(type);
        upLoadReportInfoDao = new UpLoadReportInfoDao(config, this);
        registerDao(UpLoadReportInfo.class, upLoadReportInfoDao);
    }
}
