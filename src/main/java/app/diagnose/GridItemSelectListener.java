package app.diagnose;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;

import adapter.SystemGridAdapter;

/** A tile of the system grid selects that system for scanning. */
public final class GridItemSelectListener implements SystemGridAdapter.OnItemSelectListener {
    public final AdasDiagnoseFragment owner;

    public GridItemSelectListener(AdasDiagnoseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelect(BasicSysListTopSystemInfoBean bean) {
        owner.sendSystemSelect(bean.getSystemID());
    }
}
