/*
 * A background task that raises the stored use count of every car icon matching one menu entry's
 * software id and the fragment's current serial number. All matching icons are then written back
 * in one transaction. Nothing is written when the query returns null or an empty list.
 */
package app.diagnose.ui2;

import java.util.List;

import app.bean.CarIcon;
import app.rentebex.SoftDatabase;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import diag.db.DatabaseManager;

public final class IncrementDiagCountTask implements Runnable {

    public final CarIconFragmentForPublicMenu fragment;
    public final QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean bean;

    public IncrementDiagCountTask(CarIconFragmentForPublicMenu carIconFragmentForPublicMenu,
            QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean velreVoListBean) {
        this.fragment = carIconFragmentForPublicMenu;
        this.bean = velreVoListBean;
    }

    @Override
    public final void run() {
        List<CarIcon> carIcons = SoftDatabase.getInstance(fragment.mContext).querySoftList(bean.getRenteBexId(), fragment.currentSerialNo);
        
        if (carIcons != null && !carIcons.isEmpty()) {
            for (CarIcon carIcon : carIcons) {
                try {
                    // useCount is stored as text, so "4" becomes "5". A null or non-numeric count
                    // fails to parse and is reset to "1".
                    carIcon.useCount = Integer.valueOf(Integer.valueOf(carIcon.useCount).intValue() + 1) + "";
                } catch (Exception e) {
                    carIcon.useCount = "1";
                }
            }
            
            // All changed icons are written together in a single transaction.
            DatabaseManager.getInstance(fragment.mContext).daoSession.carIconDao.updateInTx(carIcons);
        }
    }
}
