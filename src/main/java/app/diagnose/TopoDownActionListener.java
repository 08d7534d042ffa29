package app.diagnose;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.x431pro.activity.diagnose.view.ADASSysListTopoView;

/** A touch on a system of the ADAS topology selects that system for scanning. */
public final class TopoDownActionListener implements ADASSysListTopoView.OnDownActionListener {
    public final AdasDiagnoseFragment owner;

    public TopoDownActionListener(AdasDiagnoseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDownAction(BasicSysListTopSystemInfoBean bean) {
        owner.sendSystemSelect(bean.getSystemID());
    }
}
